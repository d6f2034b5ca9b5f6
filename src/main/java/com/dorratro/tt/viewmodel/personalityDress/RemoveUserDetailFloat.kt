/*
 * Removes the current user's detail float through its use case, then clears both
 * personalityWallInfo and curUsePersonalityWall so that neither keeps the old value.
 */
package com.dorratro.tt.viewmodel.personalityDress

import app.common.RemoveUserDetailFloatUseCase
import app.common.set
import unnamed.AccountManager

internal suspend fun UserPersonalityDressViewModel.removeUserDetailFloat() {
    removeUserDetailFloatUseCase.execute(RemoveUserDetailFloatUseCase.Param(AccountManager.getInstance().getUid(), 1))
    personalityWallInfo.set(null)
    curUsePersonalityWall.set(null)
}
