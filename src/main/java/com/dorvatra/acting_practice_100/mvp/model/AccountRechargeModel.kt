/*
 * Binds the base model to AccountRechargeHandler and adds no requests or state of its own.
 */
package com.dorvatra.acting_practice_100.mvp.model

import com.dorvatra.acting_practice_100.mvp.ActingPracticeBaseModel
import com.dorvatra.acting_practice_100.mvp.handler.AccountRechargeHandler

class AccountRechargeModel : ActingPracticeBaseModel<AccountRechargeHandler>() {


}
