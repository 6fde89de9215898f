/*
 * Binds a list of per-day schedule models to RecyclerView cards, each showing the day, a Chinese
 * weekday name, action buttons and a grid of that day's shifts. onBindViewHolder fills the texts
 * and sets a fresh ItemAdapter on the card's GridView. It then calls setState, which picks which
 * buttons, grid and message show by comparing the card's day with mDate and reading the isSchedule
 * flag. ItemAdapter renders each shift as its name with assigned and limit counts, plus an icon
 * from imageID chosen by keywords in the name. The static height helpers measure grid children so
 * a grid nested in a card shows every row; setState sizes the grid only after onBindViewHolder has
 * set its adapter.
 */
package cn.obrarex.nurseapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.obrarex.nurseapp.R;
import cn.obrarex.nurseapp.bean.NursingShiftsNCSModel;
import cn.obrarex.nurseapp.bean.SetScheduleWeekModel;
import cn.obrarex.nurseapp.common.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SetScheduleAdapter extends RecyclerView.Adapter<SetScheduleAdapter.SetScheduleViewHolder> {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Assigned only when the constructor gets a non-null list; the caller's list object itself is
	 * held, so later changes to it show after the adapter is notified.
	 */
	private List<SetScheduleWeekModel> mList;
	/**
	 * Compared as a plain string with each model's day in setState, so the ordering matches dates
	 * only when both use the same fixed-width, most-significant-first format.
	 */
	private String mDate;

	/**
	 * Caches the child views of one week-item card so each bind skips the findViewById lookups.
	 */
	public   static class SetScheduleViewHolder extends RecyclerView.ViewHolder {
		TextView setschedule_day;
		TextView setschedule_weekday;
		Button setschedule_copy;
		Button setschedule_release;
		Button setschedule_adjustment;
		GridView setschedule_apply_grid;
		TextView setschedule_tv;

		public SetScheduleViewHolder(View itemView) {
			super(itemView);
			setschedule_day = itemView.findViewById(R.id.setschedule_day);
			setschedule_weekday = itemView.findViewById(R.id.setschedule_weekday);
			setschedule_copy = itemView.findViewById(R.id.setschedule_copy);
			setschedule_release = itemView.findViewById(R.id.setschedule_release);
			setschedule_adjustment = itemView.findViewById(R.id.setschedule_adjustment);
			setschedule_apply_grid = itemView.findViewById(R.id.setschedule_apply_grid);
			setschedule_tv = itemView.findViewById(R.id.setschedule_tv);
		}
	}


	public SetScheduleAdapter(Context context, List<SetScheduleWeekModel> listdata, String currentday) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDate = currentday;
		if (listdata != null) {
			mList = listdata;
		}
	}

	@Override
	public SetScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.setscheldule_week_item, parent, false);
		return new SetScheduleViewHolder(view);
	}

	/**
	 * Indexed by the icon slot that ItemAdapter.getView picks: 0 to 4 for the five name keywords
	 * and 5 for any other name.
	 */
	private int[] imageID ={
			R.mipmap.pic_morning,
			R.mipmap.pic_evening,
			R.mipmap.pic_medicine,
			R.mipmap.pic_computer,
			R.mipmap.pic_rest,
			R.mipmap.pic_other,
			R.mipmap.pic_other,
			R.mipmap.pic_other,
			R.mipmap.pic_other,
			R.mipmap.pic_other,
			R.mipmap.pic_other
	};

	static SparseIntArray mGvWidth = new SparseIntArray();

	/**
	 * Every view in a recycled card is rewritten here or in setState, because a holder may still
	 * show another day's values.
	 */
	@Override
	public void onBindViewHolder(final SetScheduleViewHolder holder, int position) {
		final SetScheduleWeekModel model = mList.get(position);
		if (model != null) {

			if (model.getDay() != null) {
				holder.setschedule_day.setText(model.getDay());
			} else {
				holder.setschedule_day.setText("");
			}

			String week = "";
			// Maps 1 to 7 onto Monday through Sunday, so 3 gives 星期三; any other value leaves the
			// weekday text empty.
			switch (model.getWeekday()) {
				case 1:
					week = "星期一";
					break;
				case 2:
					week = "星期二";
					break;
				case 3:
					week = "星期三";
					break;
				case 4:
					week = "星期四";
					break;
				case 5:
					week = "星期五";
					break;
				case 6:
					week = "星期六";
					break;
				case 7:
					week = "星期日";
					break;
			}
			holder.setschedule_weekday.setText(week);

			// A new grid adapter is set on each bind, also for a null shift list (an empty grid), so
			// a recycled card drops the previous day's shifts. The shared imageID table supplies
			// its icons.
			ItemAdapter adapter = new ItemAdapter(mContext, model.getmNursingShiftsNCSModelList(), imageID);
			holder.setschedule_apply_grid.setAdapter(adapter);

			setState(holder, model);

			// Hidden on every bind, and setState hides it again in each branch, so its listener
			// never fires while this holds.
			holder.setschedule_copy.setVisibility(View.GONE);
			holder.setschedule_copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//复制
					UIHelper.ToastMessage(mContext, "复制");
				}
			});
			// Opens the day schedule screen for this card's day, passing an empty string when the
			// day is null.
			holder.setschedule_adjustment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//调整
					UIHelper.go_DayScheduleActivity(mContext, model.getDay() != null ? model.getDay() : "");
				}
			});
			// Passes the day as it is, null included, with null as the second argument.
			holder.setschedule_release.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/**
					 * 发布
					 */
					UIHelper.goNA_NurseScheduleCheckListActivity(mContext, model.getDay(), null);
				}
			});
		}
	}

	/**
	 * Begins by restoring the default look (release and 调整 shown, grid visible, copy and message
	 * hidden) so a recycled holder loses the previous state. A day not after mDate hides only the
	 * adjustment button. A flag of "2" shows only the message and a 排班 button. Any other non-null
	 * flag keeps the default. A null flag also keeps the default, but the grid height is not
	 * recalculated.
	 */
	private void setState(SetScheduleViewHolder holder, SetScheduleWeekModel model) {
		holder.setschedule_release.setVisibility(View.VISIBLE);
		holder.setschedule_copy.setVisibility(View.GONE);
		holder.setschedule_tv.setVisibility(View.GONE);
		holder.setschedule_adjustment.setVisibility(View.VISIBLE);
		holder.setschedule_apply_grid.setVisibility(View.VISIBLE);
		holder.setschedule_adjustment.setText("调整");

		// compareTo returns 0 for equal strings, so a card for the day equal to mDate takes this
		// branch along with earlier days.
		if (model.getDay() != null && mDate.compareTo(model.getDay()) >= 0) {
            holder.setschedule_adjustment.setVisibility(View.GONE);
            setGridViewHeightBasedOnChildren(holder.setschedule_apply_grid);
            return;
		}
		if (model.getIsSchedule() != null) {
			// equals is called on the flag rather than on the literal, which is why the null check
			// above must come first.
			if (model.getIsSchedule().equals("2")) {
				holder.setschedule_copy.setVisibility(View.GONE);
				holder.setschedule_release.setVisibility(View.GONE);
				holder.setschedule_apply_grid.setVisibility(View.GONE);
				holder.setschedule_tv.setVisibility(View.VISIBLE);
				holder.setschedule_adjustment.setText("排班");

			} else {
				holder.setschedule_release.setVisibility(View.VISIBLE);
				holder.setschedule_copy.setVisibility(View.GONE);
				holder.setschedule_tv.setVisibility(View.GONE);
				holder.setschedule_adjustment.setVisibility(View.VISIBLE);
				holder.setschedule_apply_grid.setVisibility(View.VISIBLE);
				holder.setschedule_adjustment.setText("调整");
				setGridViewHeightBasedOnChildren(holder.setschedule_apply_grid);
			}
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * Inner class whose mContext and mList fields shadow the outer adapter's fields of the same
	 * names, so inside it they refer to this grid's context and shift list.
	 */
	class ItemAdapter  extends BaseAdapter{
		Context mContext;
		ArrayList<NursingShiftsNCSModel> mList;
		int [] mImageId;

		public ItemAdapter(Context context,ArrayList<NursingShiftsNCSModel> list,int[] imageId) {
			this.mContext = context;
			this.mList = list;
			this.mImageId = imageId;
		}

		@Override
		public int getCount() {
			// A null shift list counts as zero items, giving an empty grid instead of an
			// exception.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public NursingShiftsNCSModel getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses convertView when the grid offers one and reads its cached holder from the tag;
		 * only new views are inflated and tagged.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				convertView = View.inflate(mContext, R.layout.schedulelist_item_item, null);
				holder = new ViewHolder();
				holder.grid_img = convertView
						.findViewById(R.id.grid_img);
				holder.grid_tv = convertView
						.findViewById(R.id.grid_tv);

				convertView.setTag(holder);
			}else{
				holder =(ViewHolder) convertView.getTag();
			}

			NursingShiftsNCSModel model = mList.get(position);
			// Null fields fall back to "" and "0", so a shift named 白班 with 2 assigned and a limit
			// of 3 reads "白班  2/3人".
			String name = model.getShiftsName() == null ? "" : model.getShiftsName();
			String alreadyNurse = model.getAlreadyNurse() == null ? "0" : model.getAlreadyNurse() + "";
			String needNurse = model.getNursesCountLimit() == null ? "0" : model.getNursesCountLimit() + "";

			StringBuilder sb = new StringBuilder();
			sb.append(name).append("  ").append(alreadyNurse).append("/").append(needNurse).append("人");
			holder.grid_tv.setText(sb);

			// The first matching keyword wins, in the order 白, 晚, 药, 电, 休; a name holding both 白
			// and 晚 gets slot 0, and an empty name keeps slot 5.
			int imgId = 5;
			if(name.indexOf("白") >= 0){
				imgId = 0;
			}else if(name.indexOf("晚") >= 0){
				imgId = 1;
			}else if(name.indexOf("药") >= 0){
				imgId = 2;
			}else if(name.indexOf("电") >= 0){
				imgId = 3;
			}else if(name.indexOf("休") >= 0){
				imgId = 4;
			}
			holder.grid_img.setImageResource(mImageId[imgId]);
			return convertView;
		}

		class ViewHolder{
			ImageView grid_img;
			TextView grid_tv;
		}
	}

	/*
		* 按子项动态设置GridView的高度
		*/
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		// Sizes the grid to show all rows without scrolling. The column count and horizontal
		// spacing are read from private GridView fields by reflection. If that lookup throws, the
		// trace is printed, one column is assumed and the spacing keeps 0.
		ListAdapter listAdapter = gridView.getAdapter();
		// With no adapter set, the layout params are left unchanged.
		if (listAdapter != null) {
			// row is the ceiling of items over columns: 5 items in 2 columns give 5 / 2 = 2, plus
			// 1 for the remainder, so 3 rows.
			int row;
			int column = 1;
			int horizontalBorderHeight = 0;
			Class<?> clazz = gridView.getClass();
			try {
				Field column_num = clazz.getDeclaredField("mRequestedNumColumns");
				column_num.setAccessible(true);
				column = (Integer) column_num.get(gridView);
				Field horizontal_space = clazz.getDeclaredField("mRequestedHorizontalSpacing");
				horizontal_space.setAccessible(true);
				horizontalBorderHeight = (Integer) horizontal_space.get(gridView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//计算gridview的行数
			if (listAdapter.getCount() % column > 0) {
				row = listAdapter.getCount() / column + 1;
			} else {
				row = listAdapter.getCount() / column;
			}

			int totalHeight = 0;
			// Item i stands in for the height of row i, so only the first row-many items are
			// measured, each with unspecified size constraints.
			for (int i = 0; i < row; i++) {
				View listItem = listAdapter.getView(i, null, gridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// Adds one spacing per gap between rows: 3 rows of 40 px with spacing 10 give 120 + 20
			// = 140.
			params.height = totalHeight + horizontalBorderHeight * (row - 1);
			gridView.setLayoutParams(params);
		}
	}

	//动态设置Gridview的高度
	public static void updateGridViewLayoutParams(GridView gv){
		// Assumes two columns and uses item 0's measured height for every row; the child count is
		// printed to standard output.
		int childs = gv.getAdapter().getCount();
		System.out.println("-----------childs:"+childs);
		if (childs >0) {
			// hang is the two-column row count: 5 children give 2 + 1 = 3 rows.
			int hang = childs /2 + childs %2;

			View view = gv.getAdapter().getView(0, null, gv);
			view.measure(0,0);
			int height = view.getMeasuredHeight();
			ViewGroup.LayoutParams params = gv.getLayoutParams();
			params.height = height * hang;
			gv.setLayoutParams(params);
		}

	}

}
