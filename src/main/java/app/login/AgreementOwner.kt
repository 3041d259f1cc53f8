package app.login

import androidx.appcompat.app.AppCompatActivity

/** The activity an agreement link opens its page from (UserAgreementAction). */
class MainAdapterFactory(@JvmField val activity: AppCompatActivity)

/** The activity an agreement link opens its page from (PrivacyAgreementAction). */
class AgreementOwner(@JvmField val activity: AppCompatActivity)
