/*
 * Builds the home screen: a toolbar with share and rate buttons, a list of surahs, and buttons for
 * the reward screen, a store page and a video channel. initView creates a HomePresenter, which
 * builds the list off the main thread and returns it through showSurahs. showSurahs passes this
 * fragment to the adapter, and openLearnScreen, openLearnFragment and openSurahIntent are public
 * ways to move from a row to the learning screen. Both toolbar buttons share one listener that
 * picks its action from the ActionCodes value in each button's tag.
 */
package com.fenteno.surahyaseen.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ShareCompat
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.ResourceIds
import com.fenteno.surahyaseen.adapter.SurahInfoAdapter
import com.fenteno.surahyaseen.application.ISLAPP
import com.fenteno.surahyaseen.dialog.BaseFragment
import com.fenteno.surahyaseen.model.SurahInfo
import com.fenteno.surahyaseen.navigation.ActivityNavigator
import com.fenteno.surahyaseen.network.ActionCodes
import com.fenteno.surahyaseen.ui.DividerItemDecoration
import com.fenteno.surahyaseen.ui.ItemClickListener
import com.fenteno.surahyaseen.ui.RecyclerTouchListener
import com.fenteno.surahyaseen.ui.activity.DashActivity
import com.fenteno.surahyaseen.ui.activity.RewardActivity
import com.fenteno.surahyaseen.ui.setting.SurahPrefs
import com.fenteno.surahyaseen.ui.surahlearn.SurahLearnFragment

class HomeFragment : BaseFragment(), SurahListView {


	override fun getLayoutId(): Int = R.layout.fragment_home

	/**
	 * Null until initView runs. loadSurahs uses a safe call, so calling it earlier does nothing.
	 */
	private var presenter: HomePresenter? = null

	override fun getMenuId(): Int = R.menu.menu_main

	fun loadSurahs() {
		presenter?.loadSurahs()
	}

	/**
	 * The presenter must exist before loadSurahs, or the load is silently skipped. The list
	 * arrives later on the main thread, so the touch listener is attached before the adapter is
	 * set.
	 */
	override fun initView(view: View?) {
		presenter = HomePresenter(this)
		loadSurahs()

		setupListeners()
	}

	override fun bindViews(view: View) {

		ButterKnife.bind(this, view)
	}

	/**
	 * Reuses the toolbar's two image buttons as share and rate. Each gets an icon, an ActionCodes
	 * tag that toolbarClickListener reads, and is made visible.
	 */
	override fun setupToolbar(toolbar: Toolbar) {
		val shareBtn = toolbar.findViewById<View>(R.id.app_tool_bar_img_gift) as AppCompatImageButton
		shareBtn.setImageResource(R.drawable.ic_share_black_24dp)
		shareBtn.tag = ActionCodes.share()

		val rateBtn = toolbar.findViewById<View>(R.id.app_tool_bar_img_like) as AppCompatImageButton
		rateBtn.setImageResource(R.drawable.ic_stars_black_24dp)
		rateBtn.tag = ActionCodes.rate()

		shareBtn.setOnClickListener(toolbarClickListener)
		rateBtn.setOnClickListener(toolbarClickListener)

		shareBtn.visibility = View.VISIBLE
		rateBtn.visibility = View.VISIBLE

		val title = toolbar.findViewById<View>(R.id.app_tool_bar_tv_title) as TextView
		title.text = getString(R.string.learn_surah)
	}

	/**
	 * HomePresenter calls this on the main thread. setHasFixedSize(true) lets the RecyclerView
	 * skip re-measuring itself when the adapter's contents change.
	 */
	override fun showSurahs(surahInfos: List<SurahInfo>) {

		view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).setHasFixedSize(true)
		view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).layoutManager = LinearLayoutManager(activity)
		view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(activity!!, LinearLayoutManager.VERTICAL))
		view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).adapter = SurahInfoAdapter(surahInfos, activity!!, this)
	}

	/**
	 * The tag cast to Int throws for a view without the Int tag from setupToolbar. Share opens the
	 * system chooser with a plain-text message, rate goes to rateApp, and any other code is
	 * ignored.
	 */
	private val toolbarClickListener = View.OnClickListener {

		val actionCode = it.tag as Int
		if (actionCode == ActionCodes.share())
			ShareCompat.IntentBuilder.from(activity!!)
				.setText("Assalamu-alaikum\nI found Surah Yasin learnig or reciting app  on Google play, It help me to daily reciting and memorizing.\nIts free to download\nLink: http://store.example/apps/details?id=example.surahyaseen")
				.setType("text/plain")
				.setChooserTitle("Share With")
				.startChooser()
		else if (actionCode == ActionCodes.rate()) {
			rateApp()
		}

	}

	/**
	 * Replaces the content of frame_container and adds the transaction to the back stack, so Back
	 * returns to this fragment.
	 */
	fun openLearnFragment(surahPosition: Int) {
		activity!!.supportFragmentManager.beginTransaction()
			.replace(R.id.frame_container, SurahLearnFragment.newInstance(surahPosition))
			.addToBackStack(null)
			.commit()
	}

	override fun onMenuItemSelected(item: MenuItem?) {

	}

	/**
	 * HomePresenter sends load error messages here. The body is empty, so such errors produce no
	 * visible output.
	 */
	override fun onText(mssg: String) {

	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * Reads the fragment's view property, so this must run only after the view exists.
	 */
	private fun setupListeners() {

		view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).addOnItemTouchListener(RecyclerTouchListener(activity!!, view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView), HomeItemListener()))
		view!!.findViewById<Button>(ResourceIds.ViewIds.btn_reward).setOnClickListener(object : View.OnClickListener{
			override fun onClick(v: View?) {

				activity!!.startActivity(Intent(activity, RewardActivity::class.java))

			}
		})
		view!!.findViewById<Button>(ResourceIds.ViewIds.btn_islamic_dua).setOnClickListener(object : View.OnClickListener{
			override fun onClick(v: View?) {
				try {

					startActivity(Intent(Intent.ACTION_VIEW,
						Uri.parse("http://store.example/apps/details?id=example.islamicdua")))

					// Runs only if startActivity did not throw. With no handler, the toast is
					// shown and no event is tracked.
					ISLAPP.instance.trackEvent("Islamic Dua", "Install", "Android")
				} catch (ex: ActivityNotFoundException) {

					Toast.makeText(activity, "You don't have any app that can open this link",
						Toast.LENGTH_SHORT).show()

				}
			}
		})

		view!!.findViewById<Button>(ResourceIds.ViewIds.btn_yotube_channel).setOnClickListener(object : View.OnClickListener{
			override fun onClick(v: View?) {

				val intent = Intent(Intent.ACTION_VIEW)
				intent.data = Uri.parse("https://video.example/channel/example-channel")

				activity!!.startActivity(intent)
			}
		})
	}

	/**
	 * Both callbacks are empty, so the RecyclerTouchListener built with it causes no action on tap
	 * or long press.
	 */
	class HomeItemListener : ItemClickListener {
		override fun onItemClick(view: View, position: Int) {
			
		}

		override fun onItemLongClick(view: View, position: Int) {
		}
	}

	/**
	 * Takes the title text from the row currently bound at position, so that row must be laid out.
	 * The title is then passed as an extra under the SurahPrefs name key.
	 */
	fun openSurahIntent(position: Int) {

		val v = view!!.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).findViewHolderForAdapterPosition(position).itemView

		val surahName = v.findViewById<TextView>(ResourceIds.ViewIds.row_surah_info_tv_title).text

		var intent = ActivityNavigator.createIntent(activity!!, ActivityNavigator.learnDestination)!!
		intent.putExtra(SurahPrefs.instance.surahNameKeyCopy, surahName)

		startActivity(intent)


	}

	/**
	 * Calls toggleBottomNavigation(false) only when the host is DashActivity. Any other host just
	 * gets the fragment transaction.
	 */
	fun openLearnScreen(position: Int) {

		if (activity is DashActivity) {

			(activity as DashActivity).toggleBottomNavigation(false)
		}
		openLearnFragment(position)
	}

	/**
	 * Reports the screen name on every resume, not just the first.
	 */
	override fun onResume() {
		super.onResume()
		ISLAPP.instance.trackScreen(HomeFragment::class.java.simpleName)
	}

	/**
	 * Targets the store listing for the host activity's own package name. If no app handles the
	 * URL, a short toast is shown instead.
	 */
	private fun rateApp() {
		try {

			startActivity(Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=${activity!!.packageName}")))
		} catch (ex: ActivityNotFoundException) {

			Toast.makeText(activity, "You don't have any app that can open this link",
				Toast.LENGTH_SHORT).show()

		}
	}

	companion object factory {

		/**
		 * Sets an empty Bundle as arguments. Nothing in this class reads it.
		 */
		fun newInstance(): HomeFragment {
			var fragment = HomeFragment()
			val bundle = Bundle()

			fragment.arguments = bundle
			return fragment
		}

	}

}
