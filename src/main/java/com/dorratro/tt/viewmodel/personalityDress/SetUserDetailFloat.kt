/*
 * Sends the given float state for the current user through the set use case, then marks its data
 * as true and stores that same object in both personalityWallInfo and curUsePersonalityWall.
 */
package com.dorratro.tt.viewmodel.personalityDress

import app.common.SetUserDetailFloatUseCase
import app.common.UserDetailFloatInfo
import app.common.set
import unnamed.AccountManager

/**
 * 个性装扮详情-设置用户详情浮层装扮
 */
 internal suspend fun UserPersonalityDressViewModel.setUserDetailFloat(floatState: UserDetailFloatInfo) {
	modifyUserDetailFloatUseCase.execute(
		SetUserDetailFloatUseCase.Param(AccountManager.getInstance().getUid(), floatState)
	)
	floatState.data = true
	personalityWallInfo.set(floatState)
	curUsePersonalityWall.set(floatState)
}
