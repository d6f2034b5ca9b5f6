/*
 * Shows guild announcements in a vertical RecyclerView. onCreateView attaches the adapter and
 * fills it at once with the announcements GuildAnnService already holds. It then asks the service
 * for fresh data through an AnnRequestCallback that is given this fragment. Scrolling is reported
 * to an AnnScrollListener built with this fragment, and scrollDistance is reached from outside
 * only through the two static accessors.
 */
package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildAnnDetail;

import java.util.List;

import unnamed.AnnRequestCallback;
import unnamed.AnnScrollListener;
import unnamed.GuildAnnAdapter;
import unnamed.GuildAnnService;
import unnamed.ServiceLocator;

public class GuildRevisionNoticeFragment extends BaseFragment {
   public GuildAnnAdapter adapter;
   public LinearLayoutManager layoutManager;
   RecyclerView recyclerView;
   /**
    * Private scroll offset; other classes read and write it only through getScrollDistance and
    * setScrollDistance.
    */
   private int scrollDistance;

   public static int getScrollDistance(GuildRevisionNoticeFragment fragment) {
      return fragment.scrollDistance;
   }

   /**
    * Returns the value it just stored, so a caller can update the field and use the new value in
    * one expression.
    */
   public static int setScrollDistance(GuildRevisionNoticeFragment fragment, int scrollDistance) {
      fragment.scrollDistance = scrollDistance;
      return scrollDistance;
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_revision_notice, container, false);
      recyclerView = (RecyclerView)root.findViewById(R.id.revision_notice_rv);
      // The adapter is built only while the field is still null, so a later onCreateView on the
      // same fragment instance keeps the existing adapter and its items.
      if (adapter == null) {
         adapter = new GuildAnnAdapter(this.getContext());
      }
      if (layoutManager == null) {
         layoutManager = new LinearLayoutManager(getActivity());
      }
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(adapter);
      recyclerView.addOnScrollListener(new AnnScrollListener(this));

      List<GuildAnnDetail> list = ServiceLocator.getService(GuildAnnService.class).getGuildAnnDetail();

      // Cached announcements are shown before the request completes; when the cache holds nothing,
      // the adapter is left as it is.
      if (!ListUtils.isEmpty(list)) {
         adapter.setAnnDetails(list);
         adapter.notifyDataSetChanged();
      }
      // The request is sent on every view creation, whether or not cached data was shown.
      ServiceLocator.getService(GuildAnnService.class).requestGuildTribeAnn(0, new AnnRequestCallback(this, this));
      return root;

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void addEvents() {
      super.addEvents();
   }
}
