/*
 * Shows a paged, pull-to-refresh list of videos for one plate id taken from the fragment
 * arguments. A refresh calls getFirstData, which clears mList, fills it from the first plate of
 * the response and sets the next page to 2. Load-more calls loadMoreList, which asks for page
 * number page with PAGE_SIZE items, appends them and advances page until totalPage is passed.
 * Adapter callbacks open the detail screen, share a link, or fetch an ad and play it in the row's
 * player. List requests go into disposables, which onDestroy clears, while ad requests go into the
 * ADDisposables singleton.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.VideoListAdapter;
import com.pelbelio.news.mobile.live_xm.callback.OnAdPlayListener;
import com.pelbelio.news.mobile.live_xm.helper.OnFragmentBack;
import com.pelbelio.news.mobile.live_xm.network.ADDisposables;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.AdResult;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoListRes;
import com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult;
import com.pelbelio.news.mobile.live_xm.util.IncVideoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频列表界面
 */
public class VideoListFragment extends TMFragment implements OnFragmentBack {


  SmartRefreshLayout refreshLayout;
  RecyclerView        rvList;
  VideoListAdapter    mAdapter;
  /**
   * Both refresh and load-more change this list and then call notifyDataSetChanged on the adapter
   * that was built with it.
   */
  List<VideoItem>     mList;
  private Disposables disposables = new Disposables();
  /**
   * Starts at 10 and is replaced on each successful refresh by the first plate's
   * templateConf.limit; loadMoreList sends it as the page size.
   */
  private int PAGE_SIZE = 10;
  /**
   * The next page number that loadMoreList requests. The first-list response counts as page 1, so
   * a successful refresh sets this to 2.
   */
  private              int    page     = 2;
  /**
   * Stays -2 only when there are no arguments; with a Bundle but no "plate_id" key, getInt returns
   * 0.
   */
  private              int    plate_id = -2;


  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
  ) {
    // FULLSCREEN_ORIENTATION is a static field, so this setting applies to every JZVideoPlayer,
    // not just this list; sensor lets fullscreen follow device rotation.
    JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    Bundle arguments = getArguments();
    if (arguments != null) {
      plate_id = arguments.getInt("plate_id");
    }
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragement_list_video_layout, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    rvList = view.findViewById(R.id.cd_recycle_view);
    refreshLayout = view.findViewById(R.id.cd_swipe_refresh_layout);
    refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
    refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mList = new ArrayList<>();
    mAdapter = new VideoListAdapter(mList, getActivity());
    mAdapter.setItemListener(new VideoListAdapter.OnVideoListItemClickListener() {
      @Override
      public void onCommentClick(final int position) {
        if (getContext() != null) {
          Intent intent = new Intent(getContext(), VideoPlayDetailActivity.class);
          // The detail screen receives the clicked VideoItem under the "detail" key.
          intent.putExtra("detail", mList.get(position));
          getContext().startActivity(intent);
        }

      }

      @Override
      public void onShareClick(int position) {
        //分享
        final VideoItem mParam = mList.get(position);
        // Only an item whose is_reprint is exactly 1 can be shared; a null item or any other value
        // shows a toast and stops.
        if (mParam == null || mParam.getIs_reprint() != 1) {
          //不可分享
          ToastUtil.showToast("此视频不可分享");
          return;
        }
        String thumbnail = mParam.getThumbnail();
        TMLinkShare share = new TMLinkShare();
        share.setThumb(thumbnail);
        share.setDescription("  " + mParam.getVideo_title());
        share.setTitle("  " + mParam.getVideo_title());
        share.setUrl(mParam.getShare_url());
        TMShareUtil.getInstance(getActivity()).shareLink(share, new PlatformActionListener() {
          @Override
          public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            ToastUtil.showToast("分享成功");
            // Only a completed share bumps the video's "forward_num" counter; onError and onCancel
            // do nothing.
            IncVideoUtils.incVideoScan(mParam.getVideo_id(), "forward_num");
          }

          @Override
          public void onError(Platform platform, int i, Throwable throwable) {

          }

          @Override
          public void onCancel(Platform platform, int i) {

          }
        });
      }
    });

    // The adapter hands over the row's container and player, and getAd fills them once the ad URL
    // arrives.
    mAdapter.setOnAdPlayListener(new OnAdPlayListener() {
      @Override
      public void onAdPlay(View groupView, JZVideoPlayerStandard playerStandard, int position) {
        //广告播放
        getAd(groupView, playerStandard, position);
      }

    });
    rvList.setAdapter(mAdapter);

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadMoreList();
      }
    });

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getFirstData();
      }
    });

    /** 刷新首页视频数据 **/
    page = 1;
    // Triggers the refresh listener and so getFirstData; the page = 1 above is replaced by 2 when
    // that request succeeds.
    refreshLayout.autoRefresh();

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    // releaseAllVideos is static, so leaving this screen stops playback in every player, including
    // ad players started by getAd.
    JZVideoPlayer.releaseAllVideos();
    super.onStop();
  }

  //加载更多数据
  private void loadMoreList() {
    // member_id stays null when no user is stored or the stored id is 0, and that null is sent
    // with the request.
    Integer member_id = null;
    TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
    if (tmUser != null && tmUser.getMember_id() != 0) {
      member_id = tmUser.getMember_id();
    }
    Disposable disposable = Api.getInstance().service.getVideoMoreList(plate_id, page, PAGE_SIZE, member_id, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<VideoListRes>() {
          @Override
          public void accept(VideoListRes videoListRes) {
            if (videoListRes.page != null && videoListRes.page.list != null) {

              mList.addAll(videoListRes.page.list);
              mAdapter.notifyDataSetChanged();
            }
            // page advances after each successful response. For example, with totalPage 3, loading
            // page 3 makes page 4, and 4 > 3 locks the footer with no more data; otherwise the
            // footer closes after 300 ms.
            page++;
            if (page > videoListRes.page.totalPage) {
              refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
              refreshLayout.finishLoadMore(300);
            }

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            throwable.printStackTrace();
            // On failure page is not advanced, so the next load-more asks for the same page again.
            refreshLayout.finishLoadMore(false);
          }
        });
    disposables.add(disposable);
  }

  //refresh the first page
  private void getFirstData() {
    Integer member_id = null;
    TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
    if (tmUser != null && tmUser.getMember_id() != 0) {
      member_id = tmUser.getMember_id();
    }
    Disposable disposable = Api.getInstance().service
        .getVideoFirstList(plate_id, member_id, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<VideoPlateResult>() {
          @Override
          public void accept(VideoPlateResult videoPlateResult) {
            // page is reset and the list cleared before the content checks, so a response with no
            // plates or items leaves an empty list with the refresh already finished.
            page = 2;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            // Only the first plate is used. If it or its item list is null, the method returns
            // with the list still empty.
            if (videoPlateResult.videoPlateList != null && !videoPlateResult.videoPlateList.isEmpty()) {
              if (videoPlateResult.videoPlateList.get(0) == null) {
                return;
              }
              if (videoPlateResult.videoPlateList.get(0).videoItemList == null) {
                return;
              }
              VideoPlateResult.VideoPlate mDatas = videoPlateResult.videoPlateList.get(0);
              try {
                // The first plate's template limit sets the page size for later load-more calls. A
                // value below 1 falls back to 10, and an unparsable value keeps the previous size.
                // PAGE_SIZE belongs to this instance, so each fragment keeps its own plate's value.
                PAGE_SIZE = Integer.parseInt(mDatas.templateConf.limit);
                if (PAGE_SIZE < 1) {
                  PAGE_SIZE = 10;
                }

              } catch (Exception e) {
                e.printStackTrace();
              }
              // The first plate's items replace the old contents, since mList was cleared above.
              mList.addAll(mDatas.videoItemList);
              mAdapter.notifyDataSetChanged();
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            throwable.printStackTrace();
            // Passing false ends the header with a failed state and leaves the old list and page
            // as they were.
            refreshLayout.finishRefresh(false);
          }
        });
    disposables.add(disposable);
  }

  //获取广告
  public void getAd(final View groupView, final JZVideoPlayerStandard playerStandard, final int position) {
    // Each call starts a new ad request, one per onAdPlay callback. The subscription goes into
    // ADDisposables, not this fragment's disposables, so onDestroy does not clear it.
    Disposable disposable = Api.getInstance().service.getAd("广告")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<AdResult>() {
          @Override
          public void accept(AdResult result) {
            String url = "";
            if (result.ad != null) {

              // With an empty ad list or an empty videoSrc, the group view and player keep
              // whatever visibility they had; only the first ad is used.
              if (result.ad.isEmpty()) {
                return;
              }
              url = result.ad.get(0).videoSrc;
              if (!TextUtils.isEmpty(url)) {
                groupView.setVisibility(View.VISIBLE);
                playerStandard.setVisibility(View.VISIBLE);
                // 1: list screen mode
                playerStandard.setUp(url, 1);
                // The row position is stored on the player so it is tied to the list item it plays
                // in.
                playerStandard.positionInList = position;
                playerStandard.startVideo();
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            throwable.printStackTrace();

          }
        });
    ADDisposables.getInstance().add(disposable);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK is ignored, whatever the request code.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // 1000: register request
    if (requestCode == 1000) {
      ToastUtil.showToast("注册成功");
    }
  }

  @Override
  public void onDestroy() {
    // Clears the requests collected by loadMoreList and getFirstData; ad requests live in
    // ADDisposables and are not touched here.
    disposables.clear();
    super.onDestroy();
  }

  @Override
  public boolean onKeyBack() {
    // Returns true only when JZVideoPlayer.backPress reports that the player handled the back
    // press itself; otherwise returns false so the back press is not consumed here.
    if (JZVideoPlayer.backPress()) {
      return true;
    }
    return false;
  }

}
