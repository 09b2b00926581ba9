/*
 * Reuses the self-check record month list for question fixes: the parent builds every view, and
 * only the month and child lookups are overridden to read ModuleSelfCheckQuestionFixBean groups.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ModuleSelfCheckQuestionFixBean;
import com.xiao.teacher.util.CommonUtil;

import java.util.List;

/**
 * 自查问题整改：按月分组，组下为每个问题（所属自查、发现人、时间、是否已整改）
 */
public class SelfCheckQuestionFixFragmentListAdapter extends SelfCheckRecordFragmentListAdapter {

    public SelfCheckQuestionFixFragmentListAdapter(Context context, List<ModuleSelfCheckQuestionFixBean> list) {
        super(context, list, R.layout.item_self_check_record);
    }

    @Override
    protected List<?> getChildList(Object group) {
        // The parent's setChild still casts each child to ModuleSelfCheckRecordChildBean, so this
        // list must hold that type.
        return ((ModuleSelfCheckQuestionFixBean) group).getList();
    }

    @Override
    protected void setMonth(TextView tvMonth, Object group) {
        CommonUtil.setTvContent(tvMonth, ((ModuleSelfCheckQuestionFixBean) group).getMonthName());
    }
}
