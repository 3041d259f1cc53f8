package app.login

import androidx.appcompat.app.AppCompatActivity

/** The activity an agreement link opens its page from (UserAgreementAction). */
class UserAgreementOwner(@JvmField val activity: AppCompatActivity)

/** The activity an agreement link opens its page from (PrivacyAgreementAction). */
class PrivacyAgreementOwner(@JvmField val activity: AppCompatActivity)
