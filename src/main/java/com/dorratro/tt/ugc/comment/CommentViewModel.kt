package com.dorratro.tt.ugc.comment

import app.shared.TopicOperationViewModel

/** Comments on posts (the answers come to postOperationResult). */
class CommentViewModel : TopicOperationViewModel()
