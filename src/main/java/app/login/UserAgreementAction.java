/*
 * A zero-argument Kotlin function. When invoked, it calls PageLauncher.openFromActivity with the
 * owner's activity, code 7 and the user-agreement title, then returns Unit.
 */
package app.login;

import app.article.PageLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserAgreementAction extends Lambda<Unit> implements Function0<Unit> {
   public final UserAgreementOwner owner;

   public UserAgreementAction(UserAgreementOwner owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public Unit invoke() {
      PageLauncher.INSTANCE.openFromActivity(this.owner.activity, 7, "用户协议");
      return Unit.INSTANCE;
   }
}
