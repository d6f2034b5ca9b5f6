package com.dorratro.tt.ugc.topic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.shared.PostOperation
import app.shared.TopicOperationViewModel

/** A page's post operations: each answer (uiState) and a commented post's comment count. */
class PostOperationViewModel : TopicOperationViewModel() {
    val uiState: LiveData<PostOperation> get() = postOperationResult()
    val commentCount = MutableLiveData<Int>()
}
