package com.tallalia.lego.login

import app.base.BaseActivity

/**
 * Login entry; its screen comes with the login jobs.
 */
class LoginActivity : BaseActivity()
