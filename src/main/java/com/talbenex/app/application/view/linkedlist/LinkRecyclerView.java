/*
 * Shows two linked lists side by side, kept in step by scrolling and tapping: the right list shows
 * every bean and the left list shows the first bean of each group. Callers set optional configs, a
 * decoration and the data, then call setupAdapters, which builds the adapters, adds a footer
 * spacer and gives the right list its layout manager and decoration. setLinkBeans derives
 * leftData, groupIndexMap and lastGroupCount from the right data. The right scroll listener and
 * the left click handler read them to move the selection and the scroll position. The footer
 * spacer is fitted once per data set so the last group can still scroll up to the top.
 */
package com.talbenex.app.application.view.linkedlist;

import com.talbenex.app.application.util.ScreenUtils;
import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talbenex.app.application.R;
import com.talbenex.app.application.view.sticky.BaseDecoration;
import com.talbenex.app.application.view.sticky.StickyDecoration;
import com.talbenex.app.application.view.sticky.listener.GroupTagProvider;

import java.util.ArrayList;

/**
 * <p>
 * 类说明：关联列表联动的自定义view
 */
public class LinkRecyclerView extends FrameLayout {

  private ReboundReyclerView leftRecycler, rightRecycler;
  /**
   * Null until setLeftConfig or setupAdapters creates it; setupAdapters keeps an existing adapter,
   * so the config setters must run before it.
   */
  private LinkedAdapter1 leftAdapter;
  private LinkedAdapter2 rightAdapter;
  /** 右侧列表数据源 */
  private ArrayList<LinkBean> rightData = new ArrayList<>();
  /** 左侧列表数据，每个分组的首项 */
  private ArrayList<LinkBean> leftData = new ArrayList<>();
  // 记录分组的组名和对应的Index位置
  private ArrayMap<String, Integer> groupIndexMap = new ArrayMap<>();
  /** 右侧列表的布局配置信息 */
  private LinkedGridConfig rightConfig = new DefaultLinkConfig();

  /**
   * Starts as the manager the right list was inflated with and is replaced in setupRightList; the
   * listeners read this field when they run, so they use the replacement.
   */
  private LinearLayoutManager rightLayoutManager;
  private View rootView;
  /**
   * Supplied by setItemDecoration or built in setupRightList; its marginOfTitle and dividerHeight
   * are added into the height of the last group.
   */
  private BaseDecoration itemDecoration;

  /**
   * Number of right beans whose tag equals the last bean's tag, set by setLinkBeans.
   */
  private int lastGroupCount;
  /**
   * Spacer footer on the right list; footerSized stays false until its height has been fitted to
   * the last group, and setLinkBeans sets it back to false.
   */
  private Space footerSpace;
  private boolean footerSized;

  public LinkRecyclerView(@NonNull Context context) {
    this(context, null);
  }

  private void initViews() {
    rootView = inflate(getContext(), R.layout.layout_link_recycler, null);
    addView(rootView);
    leftRecycler = (ReboundReyclerView) findViewById(R.id.recyclerview1);
    rightRecycler = (ReboundReyclerView) findViewById(R.id.recyclerview2);
    ((SimpleItemAnimator) leftRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    rightLayoutManager = (LinearLayoutManager) rightRecycler.getLayoutManager();
    rightRecycler.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positions outside rightData, such as -1 on an empty list or the footer's position,
            // give a null bean and so no match in leftData.
            int firstVisibleItemPosition = rightLayoutManager.findFirstVisibleItemPosition();
            LinkBean linkBean =
                firstVisibleItemPosition >= 0 && firstVisibleItemPosition < rightData.size()
                    ? rightData.get(firstVisibleItemPosition)
                    : null;
            // 找到该itemBean在左侧列表的位置
            int index = leftData.indexOf(linkBean);
            if (index != -1 && leftAdapter != null) {
              leftAdapter.setSelectedPosition(index);
            }

            // findViewByPosition returns null for rows that are not laid out; the resulting
            // exception is swallowed before footerSized is set, so a later scroll tries again.
            try {
              // Runs only once the last bean is on screen, since before that the rows of the last
              // group may not be laid out.
              if (rightLayoutManager.findLastVisibleItemPosition() >= rightData.size() - 1) {
                if (footerSpace != null && !footerSized) {
                  int h = 0;
                  // 获取右列表最后一组的高度总和
                  if (rightAdapter.getConfig().isGridLayout()) {
                    int spanCount = rightAdapter.getConfig().getSpanCount();
                    // Grid rows are the group count rounded up: 5 beans in 2 spans give 2 + 1 = 3
                    // rows, measured at positions size-1, size-3 and size-5, one view per row.
                    int contentRowCount =
                        lastGroupCount / rightAdapter.getConfig().getSpanCount();

                    if (lastGroupCount % rightAdapter.getConfig().getSpanCount() > 0) {
                      contentRowCount += 1;
                    }

                    for (int i = 0; i < contentRowCount; i++) {
                      int pos =
                          rightData.size() - 1 - i * spanCount;
                      h += rightLayoutManager.findViewByPosition(pos).getMeasuredHeight();
                    }
                    // Decoration space is added once per bean of the group, plus one divider.
                    if (itemDecoration != null) {
                      h += itemDecoration.marginOfTitle * lastGroupCount + itemDecoration
                              .dividerHeight;
                    }
                  } else {
                    for (int i = 0; i < lastGroupCount; i++) {
                      h +=
                          rightLayoutManager
                              .findViewByPosition(rightData.size() - 1 - i)
                              .getMeasuredHeight();
                    }
                    if (itemDecoration != null) {
                      h += itemDecoration.marginOfTitle * lastGroupCount + itemDecoration
                              .dividerHeight;
                    }
                  }

                  // The footer takes what the last group leaves of the visible height, so the
                  // group's first row can sit at the top; a group taller than the view leaves the
                  // footer unchanged.
                  if (h < rootView.getMeasuredHeight()) {
                    footerSpace.setLayoutParams(
                        new LinearLayout.LayoutParams(
                            0, (rootView.getMeasuredHeight() - h)));
                  }
                  footerSized = true;
                }
              }
            } catch (Exception e) {
            }
          }
        });
  }

  /** 为右列表设置分组装饰和布局管理器 */
  private void setupRightList() {
    // A default decoration with zero margins, zero group height and no divider is built only if
    // none was supplied; its tag provider reads the current rightData field each time it is
    // called.
    if (itemDecoration == null) {
      itemDecoration =
          StickyDecoration.StickyDecorationBuilder.init(
                  new GroupTagProvider() {
                    @Override
                    public String getGroupTag(int position) {
                      return rightData.get(position).getGroupTag();
                    }
                  })
              .setTextLeftMargin(0)
              .setGroupHeight(0)
              .setTextTopMargin(0)
              .setDividerHeight(0)
              .setGroupBackground(Color.WHITE)
              .build();
    }
    // The grid manager takes its span count from the adapter's config, and the decoration is
    // attached to that grid manager.
    if (rightAdapter.getConfig().isGridLayout()) {
      rightLayoutManager =
          new GridLayoutManager(getContext(), rightAdapter.getConfig().getSpanCount());
      itemDecoration.attachGridLayout(rightRecycler, (GridLayoutManager) rightLayoutManager);
    } else {
      rightLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }
    rightRecycler.setLayoutManager(rightLayoutManager);
    rightRecycler.addItemDecoration(itemDecoration);
  }

  /** 初始化Adapter,再给两个列表设置Adapter */
  public void setupAdapters() {
    // Adapters made by setLeftConfig or setRightConfig are kept; otherwise default ones are built
    // over the current lists.
    if (leftAdapter == null) {
      leftAdapter = new LinkedAdapter1(new LeftTextItemConfig(), leftData);
    }
    if (rightAdapter == null) {
      rightAdapter = new LinkedAdapter2(new DefaultLinkConfig(), rightData, rightRecycler);
    }
    leftRecycler.setAdapter(leftAdapter);
    rightRecycler.setAdapter(rightAdapter);
    // 注意：这里是两个Adapter各自调用了setNewData方法
    leftAdapter.setNewData(leftData);
    // setNewData rebinds to the current rightData, which setLinkBeans may have replaced after the
    // adapter was built.
    rightAdapter.setNewData(rightData);

    // The footer starts at full screen height so any group, the last included, can be scrolled to
    // the top before its real size is known.
    footerSpace = new Space(getContext());
    rightAdapter.addFooterView(footerSpace);
    footerSpace.setLayoutParams(
        new LinearLayout.LayoutParams(
            0, ScreenUtils.getScreenHeight()));

    // Must follow adapter creation, because it reads rightAdapter's config.
    setupRightList();

    leftAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
              // Tapping the last group fits the footer first, with the same steps as the scroll
              // listener, so the scroll below can bring that group to the top.
              if (leftAdapter.getData().size() - 1 == position) {
                if (footerSpace != null && !footerSized) {
                  int h = 0;
                  if (rightAdapter.getConfig().isGridLayout()) {
                    int spanCount = rightAdapter.getConfig().getSpanCount();
                    int contentRowCount =
                        lastGroupCount / rightAdapter.getConfig().getSpanCount();

                    if (lastGroupCount % rightAdapter.getConfig().getSpanCount() > 0) {
                      contentRowCount += 1;
                    }

                    for (int i = 0; i < contentRowCount; i++) {
                      int pos =
                          rightData.size() - 1 - i * spanCount;
                      h += rightLayoutManager.findViewByPosition(pos).getMeasuredHeight();
                    }
                    if (itemDecoration != null) {
                      h += itemDecoration.marginOfTitle * lastGroupCount + itemDecoration
                              .dividerHeight;
                    }
                  } else {
                    for (int i = 0; i < lastGroupCount; i++) {
                      h +=
                              rightLayoutManager
                                      .findViewByPosition(rightData.size() - 1 - i)
                                      .getMeasuredHeight();
                    }
                    if (itemDecoration != null) {
                      h += itemDecoration.marginOfTitle * lastGroupCount + itemDecoration
                              .dividerHeight;
                    }
                  }

                  if (h < rootView.getMeasuredHeight()) {
                    footerSpace.setLayoutParams(
                        new LinearLayout.LayoutParams(
                            0, (rootView.getMeasuredHeight() - h)));
                  }
                  footerSized = true;
                }
              }
            } catch (Exception e) {
            }

            leftAdapter.setSelectedPosition(position);
            // 同时让另一个对应的列表也滑动到对应组的位置
            int tagIndex =
                groupIndexMap.indexOfKey(leftData.get(position).getGroupTag());
            // groupIndexMap holds each tag's first right index, and an offset of 0 puts that bean
            // at the top of the right list; tags A,A,B map B to 2.
            if (tagIndex > -1) {
              Integer targetIndex = groupIndexMap.valueAt(tagIndex);
              if (targetIndex != null) {
                rightLayoutManager.scrollToPositionWithOffset(targetIndex, 0);
              }
            }
          }
        });
    rightAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Right-list taps go to rightConfig, which stays the default config unless
            // setRightConfig supplied one.
            rightConfig.onItemClick(rightAdapter.getData().get(position), view, position);
          }
        });
  }

  /** 设置左列表的样式配置信息 */
  public LinkRecyclerView setLeftConfig(LinkItemConfig config) {
    // Replaces the left adapter; call it before setupAdapters, which then binds it.
    leftAdapter = new LinkedAdapter1(config, leftData);
    return this;
  }

  /** 设置右列表的样式配置信息 */
  public LinkRecyclerView setRightConfig(LinkedGridConfig config) {
    // A null config keeps the previous right config, but a new adapter is built either way.
    if (config != null) {
      rightConfig = config;
    }
    rightAdapter = new LinkedAdapter2(rightConfig, rightData, rightRecycler);
    return this;
  }

  /** 设置数据，并按照分组规则将每组的首项加入左列表 */
  public LinkRecyclerView setLinkBeans(ArrayList<LinkBean> rightList) {
    // Resets the derived state; leftData and groupIndexMap are cleared in place, but rightData now
    // points at the caller's list.
    lastGroupCount = 0;
    footerSized = false;
    this.rightData = rightList;
    leftData.clear();
    groupIndexMap.clear();
    // An empty list gives a null tag, and the loop below then does not run.
    String lastGroupTag =
        rightList.isEmpty() ? null : rightList.get(rightList.size() - 1).getGroupTag();
    for (int i = 0; i < rightData.size(); i++) {
      LinkBean model = rightData.get(i);
      // Counts every bean that carries the last bean's tag, so tags A,A,B,B,B give a count of 3.
      if (lastGroupTag.equals(rightData.get(i).getGroupTag())) {
        lastGroupCount += 1;
      }
      // A bean starts a group when it comes first or its tag differs from the previous bean's;
      // tags A,A,B,C give left entries at 0, 2 and 3.
      if (i == 0) {
        groupIndexMap.put(model.getGroupTag(), i);
        leftData.add(model);
      } else {
        LinkBean lm = rightData.get(i - 1);
        if (!lm.getGroupTag().equals(model.getGroupTag())) {
          groupIndexMap.put(model.getGroupTag(), i);
          // 新分组的首项加入左列表
          leftData.add(model);
        }
      }
    }
    return this;
  }

  /**
   * Must be set before setupAdapters to take the place of the default decoration built there.
   */
  public LinkRecyclerView setItemDecoration(BaseDecoration itemDecoration) {
    this.itemDecoration = itemDecoration;
    return this;
  }

  public LinkRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public LinkRecyclerView(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, -1);
  }

  public LinkRecyclerView(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // All constructors end here; initViews only wires the child views, and no adapters exist until
    // setupAdapters runs.
    initViews();
  }
}
