/*
 * Runs the note detail screen. It loads the note, fills three adapters (note pictures, liker
 * avatars and comments) and pages comments through load-more. It handles liking and unliking,
 * posting, replying to and deleting comments, deleting the note and sharing it. Each Model request
 * reports back through requestSuccess or requestError with a type code, and those handlers update
 * the adapters and the view. The net like and comment changes are counted in zan and ping and
 * posted through EventBus by sendBus. start must run first, because it stores the refresh layout
 * and triggers the first detail load.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteDeleteBus;
import com.tm.zl01xsq_yrpwrmodule.utils.FileUtil;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

class Presenter implements Contract.PresenterI, RequestCallBack {
	
	private Contract.ViewI viewI;
	private Model model;
	private RecyAdapter adapter;
	private RecyAdapter1 adapter1;
	private RecyAdapter2 adapter2;
	private DetailedBean bean;
	private SmartRefreshLayout refresh;
	/**
	 * Liker list shown by adapter1; it is padded with placeholders and rebuilt on every detail
	 * load.
	 */
	private List<DetailedBean.HitsDetailBean.HitsListBean> hitsList;

	/**
	 * Whether the current user has liked the note, taken from hits_self on each detail load;
	 * setClick() uses it to choose like or unlike.
	 */
	private boolean isZan;
	
	/**
	 * Sort flag sent with every comment request; it starts at 1 and type-2 clicks set it to 0 when
	 * granted.
	 */
	private int order;
	/**
	 * Filter flag sent with comment requests; type-1 clicks set it to 1 when granted.
	 */
	private int only;
	/**
	 * Net likes added on this screen (+1 per like, -1 per unlike), reported by sendBus.
	 */
	private int zan;
	/**
	 * Net comments added or removed on this screen, counting replies; reported by sendBus.
	 */
	private int ping;
	/**
	 * Index in adapter2 of the comment last clicked; reply and delete results apply to this row.
	 */
	private int commentPosition;
	/**
	 * Child index of the reply chosen for deletion; used only when deleteGroup is false.
	 */
	private int deletePosition;
	/**
	 * Page number of the comment list; it is reset to 1 on reload and incremented by load-more.
	 */
	private int load;
	/**
	 * Note author id, taken from the detail response and sent with every comment request.
	 */
	private int posterid;
	
	/**
	 * Makes sure the first comment page is requested only after the first detail load, not after
	 * reloads triggered by likes; a type-3 reload clears it.
	 */
	private boolean onlyOnce;
	/**
	 * Set once a page comes back with fewer than 10 items or empty; it decides whether a new
	 * top-level comment is added locally.
	 */
	private boolean noMore;
	
	/**
	 * True when the last posted comment is top-level, false when it is a reply; read in case 4.
	 */
	private boolean isGroup;
	/**
	 * True when a top-level comment is being deleted, false for a reply; read in case 5.
	 */
	private boolean deleteGroup;
	
	Presenter(Contract.ViewI viewI, Context context) {
		this.viewI = viewI;
		this.model = new Model(this, context);
		this.adapter = new RecyAdapter((Context)viewI);
		this.adapter1 = new RecyAdapter1((Context)viewI);
		this.adapter2 = new RecyAdapter2((Context)viewI);
		this.order = 1;
	}

	@Override
	public void start() {
		viewI.setAdapter(adapter, adapter1, adapter2);
		adapter2.setOnClickListener(new RecyAdapter2.OnClickListener() {
			@Override
			public void onClick(DetailedCommentBean bean, int position, int childPosition) {
				commentPosition = position;
				// childPosition -1 means the top-level comment itself was tapped; otherwise it
				// indexes that comment's children. The user's own comment opens the delete dialog,
				// anyone else's opens the reply dialog.
				if (childPosition == -1) {
					if (MainFragment.tmUser.getMember_id() != bean.getCom_comuser_id()) {
						showCommentDialog(bean.getCom_comuser_name(), bean.getCom_id(), bean.getCom_comuser_id());
					} else {
						deleteGroup = true;
						showDeleteDialog(bean.getCom_id());
					}
				} else {
					if (MainFragment.tmUser.getMember_id() != bean.getChildren().get(childPosition).getCom_comuser_id()) {
						// A reply to a child still passes the parent's com_id, so the new reply is
						// filed under the top-level comment, with the child's author as the
						// recipient.
						showCommentDialog(bean.getChildren().get(childPosition).getCom_comuser_name(), bean.getCom_id(), bean.getChildren().get(childPosition).getCom_comuser_id());
					} else {
						deleteGroup = false;
						deletePosition = childPosition;
						showDeleteDialog(bean.getChildren().get(childPosition).getCom_id());
					}
				}
			}
		});
		// The refresh layout is stored here, so setClick(int, boolean), requestSuccess and
		// requestError need start to have run.
		refresh = viewI.getRefresh();
		refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// The pre-increment advances load before the request; a failed request rolls it
				// back in requestError.
				model.getDetailedComment(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), posterid, ++load, order, only);
			}
		});
		// Only the detail is requested here; case 1 of requestSuccess then requests comment page
		// 1.
		model.getDetailedInfo(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
		model.setNoteReadAdd(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
	}

	@Override
	public void setClick() {
		LoadingDialog.showLoading((Context) viewI);
		// Success codes 3 and -3 reload the detail, which refreshes isZan.
		if (isZan) {
			model.setTopicCancleZan(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
		} else {
			model.setTopicZan(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
		}
	}
	
	/**
	 * 分享
	 */
	@Override
	public void setClicks() {
		TMLinkShare share = new TMLinkShare();
		// The thumbnail is the video cover for videos, otherwise the first picture, or an empty
		// string when there are no pictures.
		share.setThumb(bean.getNote_detail().getIs_vedio() == 1
				? bean.getNote_detail().getVedio_thumb().getUrl()
				: (bean.getNote_detail().getContent_pic_info() != null &&
				bean.getNote_detail().getContent_pic_info().size() > 0
				? bean.getNote_detail().getContent_pic_info().get(0).getUrl() : ""));
		// When the note has no text, the category name is used as the title.
		share.setTitle(TextUtils.isEmpty(bean.getNote_detail().getContent_words()) ? bean.getNote_detail().getCate_name() : bean.getNote_detail().getContent_words());
		share.setDescription(bean.getNote_detail().getCate_name());
		share.setUrl(bean.getShareurl());
		TMShareUtil.getInstance((Context) viewI).shareLink(share);
	}

	@Override
	public void setClick(String path, final String content) {
		// With no image path, a text-only top-level comment is sent with parent "0" and recipient
		// 0. Otherwise the image is compressed first and the comment is sent with the resulting
		// file.
		if (TextUtils.isEmpty(path)) {
			isGroup = true;
			LoadingDialog.showLoading((Context) viewI);
			model.setDetailedComment(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), "0", 0, content);
		} else {
			FileUtil.init();
			Luban.with((Context) viewI)
					.load(path)
					.setTargetDir(FileUtil.getFileDir())
					.filter(new CompressionPredicate() {
						@Override
						public boolean apply(String path) {
							// Returns false for empty paths and .gif files, so Luban does not
							// compress them.
							return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
						}
					})
					.setCompressListener(new OnCompressListener() {
						@Override
						public void onStart() {

						}

						@Override
						public void onSuccess(File file) {
							isGroup = true;
							LoadingDialog.showLoading((Context) viewI);
							model.setDetailedComment(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), content, file);
						}

						@Override
						public void onError(Throwable e) {

						}
					}).launch();
		}
	}

	@Override
	public void setClick(int type, boolean granted) {
		// Type 4 deletes the note. Every other type clears the comment list and re-enables
		// load-more first: type 3 reloads everything, and types 1 and 2 change a filter or sort
		// flag and fetch page 1 again.
		if (type == 4) {
			model.toDeleteNote(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
		} else {
			refresh.setEnableLoadMore(true);
			noMore = false;
			adapter2.getList().clear();
			adapter2.notifyDataSetChanged();
			if (type == 3) {
				// Clearing onlyOnce makes case 1 request page 1 again after the reload.
				onlyOnce = false;
				model.getDetailedInfo(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
			} else {
				if (type == 1) {
					only = granted ? 1 : 0;
				} else if (type == 2) {
					order = granted ? 0 : 1;
				}
				model.getDetailedComment(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), posterid, load = 1, order, only);
			}
		}
	}

	@Override
	public void sendClickName(String id) {
		model.getUserId(id);
	}

	@Override
	public void sendRefreshIndex(int position, int num, List<DetailedCommentBean.ChildrenBean> list) {
		// Replaces a comment's children with the given list and adds num to the comment count.
		ping = ping + num;
		adapter2.getList().get(position).getChildren().clear();
		adapter2.getList().get(position).getChildren().addAll(list);
		adapter2.notifyItemChanged(position);
	}

	@Override
	public void sendDeleteIndex(int position) {
		// Removing a top-level comment also removes its replies, so a comment with 2 children
		// lowers ping by 3.
		ping = ping - (adapter2.getList().get(position).getChildren().size() + 1);
		adapter2.getList().remove(position);
		adapter2.notifyItemRemoved(position);
		// Rebinds the rows after the removed one so their positions stay current.
		adapter2.notifyItemRangeChanged(position, adapter2.getList().size() - position);
	}

	@Override
	public void sendBus() {
		// An event is posted only when likes or comments actually changed.
		if (zan != 0 || ping != 0) {
			EventBus.getDefault().post(new NoteChangeBus(viewI.getType(), viewI.getIndex(), zan, ping));
		}
	}

	/**
	 * 回复评论
	 */
	private void showCommentDialog(String pingname, final String pingid, final int beipingid) {
		final Dialog myDialog = new Dialog((Context) viewI, R.style.zl01xsq_yrpwr_dialog_load);
		final EditText etDialog;
		myDialog.setContentView(R.layout.zl01xsq_yrpwr_dialog_edit1);
		etDialog = myDialog.findViewById(R.id.et_dialog_edit1);
		etDialog.setHint("回复：@"+pingname);
		myDialog.findViewById(R.id.tv_dialog_edit1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty submit only changes the hint and leaves the dialog open.
				if (TextUtils.isEmpty(etDialog.getText())){
					etDialog.setHint("您还没有输入内容呦");
				}else {
					// isGroup false makes case 4 append the result to the children of
					// commentPosition.
					isGroup = false;
					LoadingDialog.showLoading((Context) viewI);
					model.setDetailedComment(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), pingid, beipingid, etDialog.getText().toString());
					myDialog.dismiss();
				}
			}
		});
		myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Focus and the keyboard are requested in onShow, once the dialog is on screen;
				// flag 1 is InputMethodManager.SHOW_IMPLICIT.
				etDialog.requestFocus();
				InputMethodManager inputManager =(InputMethodManager)((Context) viewI).getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etDialog, 1);
			}
		});
		Window window = myDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);  //dialog显示在底部
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度设置为全屏
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		myDialog.show();
	}

	/**
	 * 删除评论
	 */
	private void showDeleteDialog(final String comid) {
		final Dialog myDialog = new Dialog((Context) viewI, R.style.zl01xsq_yrpwr_dialog_load);
		myDialog.setContentView(R.layout.zl01xsq_yrpwr_coment_delete_dialog);
		myDialog.findViewById(R.id.tv_comment_delete_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialog.showLoading((Context) viewI);
				// deleteGroup and deletePosition were set in the click listener before this dialog
				// opened; case 5 reads them when the delete succeeds.
				model.toDeleteComment(MainFragment.tmUser.getMember_id(), comid);
				myDialog.dismiss();
			}
		});
		Window window = myDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //宽度设置为全屏
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		myDialog.show();
	}

	@Override
	public void requestSuccess(int type, Object o) {
		// Codes: 1 detail, 2 comment page, -2 empty page, 3 liked, -3 unliked, 4 comment posted, 5
		// comment deleted, 6 note deleted, 7 user id, 8 read recorded. Every code ends by stopping
		// LoadingDialog.
		switch (type) {
			case 1:
				hitsList = null;
				bean = (DetailedBean) o;
				posterid = bean.getNote_detail().getNote_user_id();
				viewI.sendNoteDetailBean(bean);
				isZan = bean.getHits_detail().getHits_self() == 1;
				// Pictures are set only for non-video notes with at least one picture; otherwise
				// adapter keeps its earlier list.
				if (bean.getNote_detail().getIs_vedio() == 0 && 
						bean.getNote_detail().getContent_pic_info() != null &&
						bean.getNote_detail().getContent_pic_info().size() > 0) {
					adapter.setList(bean.getNote_detail().getContent_pic_info());
				}
				hitsList = bean.getHits_detail().getHits_list();
				if (hitsList == null) hitsList = new ArrayList<>();
				// Pads the liker list to seven entries with placeholders whose id is "-1": 3
				// likers get 4 placeholders, and 7 or more get none.
				for (int i = 0; i < 7 && hitsList.size() < 7; i++) {
					DetailedBean.HitsDetailBean.HitsListBean bearBean = new DetailedBean.HitsDetailBean.HitsListBean();
					bearBean.setHits_user_id("-1");
					hitsList.add(bearBean);
				}
				// The first fill sets the list directly. Later fills compute a DiffUtil diff (with
				// move detection) on the io scheduler, then dispatch it and swap the list on the
				// main thread.
				if (adapter1.getItemCount() == 0) {
					adapter1.setList(hitsList);
				} else {
					Observable.create(new ObservableOnSubscribe<DiffUtil.DiffResult>() {
						@Override
						public void subscribe(ObservableEmitter<DiffUtil.DiffResult> emitter) {
							emitter.onNext(DiffUtil.calculateDiff(new DiffCallBack(adapter1.getList(), hitsList), true));
						}
					}).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Observer<DiffUtil.DiffResult>() {
								@Override
								public void onSubscribe(Disposable d) {

								}

								@Override
								public void onNext(DiffUtil.DiffResult diffResult) {
									diffResult.dispatchUpdatesTo(adapter1);
									adapter1.changeList(hitsList);
								}

								@Override
								public void onError(Throwable e) {

								}

								@Override
								public void onComplete() {

								}
							});
				}
				adapter2.setNoteUserid(bean.getNote_detail().getNote_user_id());
				if (!onlyOnce) {
					onlyOnce = true;
					// load = 1 restarts paging at the first page.
					model.getDetailedComment(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), posterid, load = 1, order, only);
				}
				break;
			case 2:
				List<DetailedCommentBean> list = (List<DetailedCommentBean>) o;
				// An empty adapter receives the page as a replacement; otherwise the page is
				// appended.
				if (adapter2.getItemCount() == 0) {
					adapter2.setList(list);
				} else {
					adapter2.addList(list);
				}
				// A page shorter than 10 is treated as the last one; for example 6 items disables
				// load-more.
				if (list.size() < 10) {
					noMore = true;
					refresh.setEnableLoadMore(false);
				}
				viewI.setHaveComment(true, !noMore);
				refresh.finishLoadMore();
				LoadingFirstDialog.stopLoading();
				break;
			case -2://没有更多评论
				// An empty page means no further comments, and the view shows comments only if
				// some are already loaded.
				viewI.setHaveComment(adapter2.getItemCount() != 0, false);
				noMore = true;
				refresh.setEnableLoadMore(false);
				refresh.finishLoadMore();
				LoadingFirstDialog.stopLoading();
				break;
			case 3://点赞
				zan++;
				// The detail is reloaded to refresh isZan and the liker avatars.
				model.getDetailedInfo(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
				break;
			case -3://取消点赞
				zan--;
				model.getDetailedInfo(MainFragment.tmUser.getMember_id(), viewI.getNoteid());
				break;
			case 4://评论
				ping++;
				if (isGroup) {
					// The server returns a ChildrenBean. When all pages are loaded, it is copied
					// field by field into a top-level DetailedCommentBean and appended. When more
					// pages remain, only a toast is shown.
					if (noMore) {
						DetailedCommentBean.ChildrenBean childrenBean = (DetailedCommentBean.ChildrenBean) o;
						DetailedCommentBean commentBean = new DetailedCommentBean();
						commentBean.setCom_id(childrenBean.getCom_id());
						commentBean.setCom_note_id(childrenBean.getCom_note_id());
						commentBean.setCom_pid(childrenBean.getCom_pid());
						commentBean.setCom_comuser_id(childrenBean.getCom_comuser_id());
						commentBean.setCom_becomuser_id(childrenBean.getCom_becomuser_id());
						commentBean.setCom_content(childrenBean.getCom_content());
						commentBean.setCom_created(childrenBean.getCom_created());
						commentBean.setCom_status(childrenBean.getCom_status());
						commentBean.setCom_floor(childrenBean.getCom_floor());
						commentBean.setCom_comuser_name(childrenBean.getCom_comuser_name());
						commentBean.setCom_comuser_head_pic(childrenBean.getCom_comuser_head_pic());
						commentBean.setCom_becomuser_name(childrenBean.getCom_becomuser_name());
						commentBean.setCom_becomuser_head_pic(childrenBean.getCom_becomuser_head_pic());
						commentBean.setCom_pic_info(childrenBean.getCom_pic_info());
						adapter2.addItem(commentBean);
					} else {
						Toast.makeText((Context) viewI, "评论成功", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Every reply is appended to the tapped comment's children; the toast appears
					// only when that comment already had more than 3 replies.
					if (adapter2.getList().get(commentPosition).getChildren().size() > 3) {
						Toast.makeText((Context) viewI, "评论成功", Toast.LENGTH_SHORT).show();
					}
					adapter2.getList().get(commentPosition).getChildren().add((DetailedCommentBean.ChildrenBean) o);
					adapter2.notifyItemChanged(commentPosition);
				}
				viewI.setHaveComment(true, !noMore);
				viewI.setCommentSuccess();
				break;
			case 5://删评论
				if (deleteGroup) {
					// Deleting a top-level comment subtracts its replies plus itself; with 2
					// replies, ping drops by 3.
					ping = (adapter2.getList().get(commentPosition).getChildren() != null && adapter2.getList().get(commentPosition).getChildren().size() > 0) ?
							ping - adapter2.getList().get(commentPosition).getChildren().size() : ping;
					ping--;
					adapter2.getList().remove(commentPosition);
					adapter2.notifyItemRemoved(commentPosition);
					adapter2.notifyItemRangeChanged(commentPosition, adapter2.getList().size() - commentPosition);
					viewI.setHaveComment(adapter2.getItemCount() != 0, !noMore);
				} else {
					ping--;
					// Removes only the chosen reply and redraws its parent row.
					adapter2.getList().get(commentPosition).getChildren().remove(deletePosition);
					adapter2.notifyItemChanged(commentPosition);
				}
				break;
			case 6:
				// Tells the list screens which note was deleted (by type and index), then closes
				// this screen.
				EventBus.getDefault().post(new NoteDeleteBus(viewI.getType(), viewI.getIndex()));
				viewI.toFinish();
				break;
			case 7:
				Intent intent = new Intent((Context) viewI, PersonalActivity.class);
				// The id arrives as an object and is parsed to an int for PersonalActivity's
				// "noteuserid" extra.
				intent.putExtra("noteuserid", Integer.parseInt(o.toString()));
				((Context) viewI).startActivity(intent);
				break;
			case 8:
				Log.i("DetailedActivity", "查看成功");
				break;
		}
		LoadingDialog.stopLoading();
	}

	@Override
	public void requestError(int type, int code, String message) {
		// Undoes the page increment made by load-more after a failed comment request; the guard
		// keeps load at 1 or more.
		if (type == 2 && load > 1) {
			load--;
		}
		refresh.finishLoadMore();
		LoadingDialog.stopLoading();
		LoadingFirstDialog.stopLoading();
		// A toast is shown only for codes 200, 500 and 0; other codes just close the loaders.
		switch (code) {
			case 200:
			case 500:
			case 0:
				Toast.makeText((Context) viewI, message, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
