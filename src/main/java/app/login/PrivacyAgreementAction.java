/*
 * A zero-argument Kotlin function. When invoked, it calls PageLauncher.openFromActivity with the
 * owner's activity, the code 8 and the privacy-agreement title, then returns Unit.
 */
package app.login;

import app.article.PageLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreementAction extends Lambda<Unit> implements Function0<Unit> {
   public final PrivacyAgreementOwner owner;

   public PrivacyAgreementAction(PrivacyAgreementOwner owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public Unit invoke() {
      PageLauncher.INSTANCE.openFromActivity(this.owner.activity, 8, "隐私协议");
      return Unit.INSTANCE;
   }
}
