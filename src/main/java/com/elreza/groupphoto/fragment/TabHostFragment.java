/*
 * Hosts a two-page ViewPager where page 0 is WeFragment and page 1 is TargetFragment. Both pages
 * get the shared myListener, which lets them switch pages and hand back the current GroupPhoto.
 * When a page is selected, the fragment clears TargetFragment's photo if page 1 is being left,
 * then sends local broadcasts: the stored group photo plus a music pause for page 1, or a music
 * start for page 0. It also sets NewHomePageActivity's playback and back modes. initData must run
 * before any page change, because it builds the fragment list and adapter.
 */
package com.elreza.groupphoto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.utils.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

public class TabHostFragment extends XFragment {

	@BindView(R.id.tabhost_vp) ViewPager tabhostVp;

	/**
	 * Last photo passed in through refreshData, sent with the target broadcast each time page 1 is
	 * selected; null until a page calls refreshData.
	 */
	private GroupPhoto currentGroupPhoto;

	public Fragment weFragment;
	public Fragment targetFragment;
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Index of the page selected before the current one; starts at 0 to match the pager's initial
	 * item.
	 */
	private int prviousPage = 0;

	public void backToWe() {
		tabhostVp.setCurrentItem(0);
	}


	interface MyPhoPhotoListener {
		public void chooseBottom(int position);

		public void refreshData(GroupPhoto groupPhoto);
	}

	/**
	 * One listener shared by both pages. refreshData only stores the photo, which goes out on the
	 * next selection of page 1.
	 */
	private MyPhoPhotoListener myListener = new MyPhoPhotoListener() {
		@Override
		public void chooseBottom(int position) {
			tabhostVp.setCurrentItem(position);
		}

		@Override
		public void refreshData(GroupPhoto groupPhoto) {
			currentGroupPhoto = groupPhoto;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.fragment_tabhost;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		weFragment = WeFragment.newInstance(myListener);
		targetFragment = TargetFragment.newInstance(myListener);
		getView().setTag(1);

		// The order of these adds fixes the page indices (0 = weFragment, 1 = targetFragment), and
		// the cast and branches in onPageSelected rely on it.
		fragments.add(weFragment);
		fragments.add(targetFragment);

		ViewPagerScroller scroller = new ViewPagerScroller(getContext());
		scroller.bindToPager(tabhostVp);

		MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
		tabhostVp.setAdapter(pagerAdapter);
		tabhostVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Runs before prviousPage is updated, so it sees the page being left; for a swipe
				// from 1 to 0, prviousPage is 1 and clearPhoto runs.
				if (prviousPage == 1) {
					((TargetFragment) fragments.get(prviousPage)).clearPhoto();
				}

				// Stays 1 for page 0 and becomes 2 for page 1 before being passed to setBackMode.
				int uiMode = 1;
				if(position == 1){
					// Carries currentGroupPhoto under the key "groupphoto"; the value is null if
					// no page has called refreshData yet.
					Intent intent = new Intent("com.elreza.groupphoto.target");
					intent.putExtra("groupphoto", currentGroupPhoto);
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

					Intent intentMusicPause = new Intent("com.elreza.groupphoto.playmusic.pause");
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMusicPause);

					((NewHomePageActivity)getActivity()).applyPlaybackMode(2);

					uiMode = 2;
					((NewHomePageActivity)getActivity()).setBackMode(uiMode);
				}else if(position == 0){

					// Returning to page 0 restarts music and sets playback mode 0, mirroring the
					// pause and mode 2 used for page 1.
					Intent intentMusicStart = new Intent("com.elreza.groupphoto.playmusic.start");
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMusicStart);

					((NewHomePageActivity)getActivity()).applyPlaybackMode(0);

					((NewHomePageActivity)getActivity()).setBackMode(uiMode);
				}

				setBottomCheck(position);

				// Stored last so the next selection can tell which page was left.
				prviousPage = position;

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Serves pages straight from the shared fragments list, so the count is the list size, 2 after
	 * initData.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentList;

		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}


	private void setBottomCheck(int position) {
	}

	@Override
	public Object newP() {
		return null;
	}

	/**
	 * Sends the same start broadcast as selecting page 0, for callers outside page changes.
	 */
	public void startMusic(){
		Intent intentMusicStart = new Intent("com.elreza.groupphoto.playmusic.start");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMusicStart);
	}

	/**
	 * Sends the same pause broadcast as selecting page 1.
	 */
	public void stopMusic(){
		Intent intentMusicPause = new Intent("com.elreza.groupphoto.playmusic.pause");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMusicPause);
	}
}
