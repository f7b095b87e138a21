/*
 * Fragments subclass this with their view binding. onCreateView inflates the binding.
 * onViewCreated then runs initView, loadInitialData, bindListeners and observeViewModel in that
 * order. onDestroyView calls releaseResources.
 */
package com.zendeto.chat.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base tab or screen part: inflates the binding, then sets up views and observers, and releases on destroy. */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws, since it is lateinit.
     */
    lateinit var binding: VB

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initView() {}

    open fun loadInitialData() {}

    open fun bindListeners() {}

    open fun observeViewModel() {}

    open fun releaseResources() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadInitialData()
        bindListeners()
        observeViewModel()
    }

    override fun onDestroyView() {
        // Runs before super, while the views still exist.
        releaseResources()
        super.onDestroyView()
    }

    /**
     * Gives every view the same listener; passing no views does nothing.
     */
    fun setClickListeners(listener: View.OnClickListener, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }
}
