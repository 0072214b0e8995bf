/*
 * Shows the favourite faces in a two-column grid and opens a face's detail on tap. The fragment
 * keeps one items list, which its adapter reads. The view model's faces stream refills that list
 * and refreshes the grid, while its loading and errorMessage streams go to shared observers. Every
 * observer is tied to the view's lifecycle, so each recreated view subscribes again.
 */
package com.welvorix.amazfitwatchface.ui.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.callback.CallbackAdapter
import app.callback.LoadingObserver
import app.facelist.WatchFaceAdapter
import app.favorite.FavoriteViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.welvorix.amazfitwatchface.miband6.R
import com.welvorix.amazfitwatchface.models.WatchFaceItem
import com.welvorix.amazfitwatchface.ui.MainActivity
import databinding.FavoriteBinding
import listener.FaceDetailListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Favourites screen: the faces whose ids FAVORITES_IDS holds, as FavoriteViewModel fetches them, in the
 * home screen's grid; a tap opens the face's detail.
 */
class FavoriteFragment : Fragment(), FaceDetailListener {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FavoriteBinding
    @JvmField
    val analyticsLazy = lazy { FirebaseAnalytics.getInstance(requireContext()) }
    /**
     * Obtained from Koin and scoped to this fragment, so the same instance outlives a recreated
     * view.
     */
    val viewModel: FavoriteViewModel by viewModel()
    // Kept by the fragment, so the grid still shows the faces when the view comes back from the detail screen.
    val items = ArrayList<WatchFaceItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FavoriteBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setHasOptionsMenu(true)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // The adapter holds the items list itself, which is why the observer edits that list in
        // place rather than replacing it.
        binding.recyclerView.adapter = WatchFaceAdapter(items, requireContext(), this)
        // Bound to viewLifecycleOwner, so the observer ends with the view, and a new view receives
        // the latest faces again when it subscribes.
        viewModel.faces.observe(viewLifecycleOwner, Observer<List<WatchFaceItem>> { faces ->
            items.clear()
            items.addAll(faces)
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // An empty list leaves the grid cleared and shows tvEmpty in its place.
            binding.tvEmpty.visibility = if (faces.isEmpty()) View.VISIBLE else View.GONE
        })
        viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel.errorMessage.observe(viewLifecycleOwner, CallbackAdapter(this))
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Sort, search and favourites act on the home screen only.
        menu.getItem(0)?.isVisible = false
        menu.getItem(1)?.isVisible = false
        menu.getItem(2)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        item.itemId == android.R.id.home && NavHostFragment.findNavController(this).navigateUp()

    override fun onFaceClick(imageView: ImageView, face: WatchFaceItem) {
        // bundleOf accepts only types a Bundle can hold, such as Parcelable or Serializable, and
        // throws IllegalArgumentException for any other type.
        NavHostFragment.findNavController(this).navigate(R.id.action_favoriteFragment_to_faceDetailFragment, bundleOf("face" to face))
    }
}
