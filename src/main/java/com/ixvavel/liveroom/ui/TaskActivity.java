/*
 * Lists the user's tasks and claims their coins. initData sends the token to the task list URL
 * with a TaskListResponseHandler. setAdapter attaches a TaskAdapter, which reads the shared tasks
 * list on every call, so the rows always reflect what tasks holds. A row's claim button goes
 * through TaskRewardClickListener. drawCoin sends the token and task id with a
 * RewardResponseHandler that also gets the tapped view.
 */
package com.ixvavel.liveroom.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.TaskInfo;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.au.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks: each finished task's coins can be claimed once.
 */
public class TaskActivity extends BaseActivity {
	Dialog progressDialog;
	/**
	 * Package-visible and shared with the adapter. Replacing its contents changes what the list
	 * shows once the adapter is told.
	 */
	List<TaskInfo> tasks = new ArrayList<TaskInfo>();
	private ListView taskList;

	@Override
	protected void setContentView() {
		setContentView(R.layout.task_layout);
	}

	@Override
	protected void findViewById() {
		taskList = (ListView) findViewById(R.id.task_list);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.task_close).setOnClickListener(new TaskCloseClickListener(this));
	}

	@Override
	protected void initData() {
		setTitle("任务");
		new AsyncHttpClient().get("https://api.liveshow.example/task/getTaskList", tokenParams(), new TaskListResponseHandler(this));
	}

	private RequestParams tokenParams() {
		RequestParams params = new RequestParams();
		// Needs a logged-in user. MainUI opens LoginUI instead of this screen for a guest.
		params.put("token", NineShowApplication.mUserBase.getToken());
		return params;
	}

	void setAdapter() {
		taskList.setAdapter(new TaskAdapter(this));
	}

	/**
	 * Reuses the token parameters and adds taskid. The view is passed on to the response handler.
	 */
	void drawCoin(String taskId, View view) {
		RequestParams params = tokenParams();
		params.put("taskid", taskId);
		new AsyncHttpClient().get("https://api.liveshow.example/task/drawCoin", params, new RewardResponseHandler(this, view));
	}

	/**
	 * One row a task: its title, its coins and the claim button.
	 */
	static class TaskAdapter extends BaseAdapter {
		TaskActivity activity;

		TaskAdapter(TaskActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// Reads the live list size, so a rebuilt list shows after notifyDataSetChanged or a
			// new adapter.
			return activity.tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row is reused and every field is set again below.
			if (view == null) {
				view = activity.getLayoutInflater().inflate(R.layout.task_item, parent, false);
			}
			TaskInfo task = activity.tasks.get(position);
			((TextView) view.findViewById(R.id.task_title)).setText(task.getTaskTitle());
			((TextView) view.findViewById(R.id.task_give)).setText("奖励" + task.getGiveNum() + "九币");
			Button reward = (Button) view.findViewById(R.id.task_reward);
			// Only the exact string "1" counts. Any other value, including null, is false.
			boolean drawn = "1".equals(task.getDraw());
			boolean finished = "1".equals(task.getFinish());
			// Claimed wins over finished. For example, draw "1" shows 已领币 whatever finish is, and
			// draw "0" with finish "1" shows 领取.
			reward.setText(drawn ? "已领币" : finished ? "领取" : "未完成");
			reward.setBackgroundResource(drawn ? R.drawable.task_reward : finished ? R.drawable.task_reward_ready : R.drawable.task_reward_todo);
			// Enabled only for a finished task not yet claimed.
			reward.setEnabled(finished && !drawn);
			// A new listener on each bind, because a recycled row can show a different task.
			reward.setOnClickListener(new TaskRewardClickListener(this, task));
			return view;
		}
	}
}
