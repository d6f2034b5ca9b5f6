/*
 * Base for the dress-up grid screens: it inflates a layout holding a RecyclerView and shows it as
 * a 4-column grid. Subclasses register their view binders in onBindAdapter and fill the list in
 * loadData. onViewCreated calls these in a fixed order: layout manager first, then binder
 * registration, then attaching the adapter, and loadData last, so items pushed by loadData already
 * have a registered binder. The view model comes from the hosting activity's store, so fragments
 * in the same activity get the same instance.
 */
package com.dorratro.tt.activity.personalityDress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.tt.core.app.base.BaseFragment
import com.dorratro.tt.viewmodel.personalityDress.UserPersonalityDressViewModel
import com.rennonix.ga.R
import r.b.MultiTypeAdapter

open class BaseUserDressListFragment<T> : BaseFragment() {

    /**
     * Built on first access, which needs the fragment to be attached, because requireActivity
     * throws otherwise.
     */
    val viewModel: UserPersonalityDressViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(UserPersonalityDressViewModel::class.java)
    }
    val adapter = MultiTypeAdapter()
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listView: RecyclerView
    private var items: List<T> = ArrayList<T>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_personality_dress_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.recycler_user_personality_dress)
        val manager = GridLayoutManager(context, 4)
        listView.setLayoutManager(manager)
        onBindAdapter(adapter)
        listView.setAdapter(adapter)
        loadData()
    }

    open fun onBindAdapter(adapter: MultiTypeAdapter) {

    }

    open fun loadData() {

    }
}
