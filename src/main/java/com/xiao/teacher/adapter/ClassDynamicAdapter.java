/*
 * Binds a list of ClassDynamicModel posts to list rows, choosing one of three row types by how
 * many image URLs a post has. getItemViewType picks the type. getView then inflates or reuses the
 * matching layout and holder, fills the header, counters, folding message and images, and wires
 * click handlers. Those handlers forward row actions to the DynamicOnClickInterface given through
 * setDynamicOnClickInterface. Posts with zero or one image share one layout and ViewHolder, with
 * the image view hidden when there is none; posts with two or more use a nine-cell grid layout and
 * ViewHolderManyImg. The isNet flag decides whether image URLs are loaded from the network or from
 * local files.
 */
package com.xiao.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.teacher.R;
import com.xiao.teacher.bean.ClassDynamicModel;
import com.xiao.teacher.util.CommonUtil;
import com.xiao.teacher.util.ImageLoaderUtils;
import com.xiao.teacher.util.Utils;
import com.xiao.teacher.view.FoldTextView;
import com.xiao.teacher.view.SquareImageView;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassDynamicAdapter extends MyBaseAdapter {

    /**
     * The same list is handed to the base adapter; getItemViewType reads URL lists straight from
     * it by position.
     */
    private List<ClassDynamicModel> list;
    private Context context;

    /**
     * Receiver of row actions; it may stay null, and every click handler below checks for null
     * before calling it.
     */
    DynamicOnClickInterface dynamicOnClickInterface;

    //无图片
    private static final int TYPE_NO_IMG=0;
    //单张图片
    private static final int TYPE_SINGLE_IMG=1;
    //多张图片
    private static final int TYPE_MANY_IMG=2;

    public ClassDynamicAdapter(Context context, List<ClassDynamicModel> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0, 1 and 2), so that a
        // recycled row is only handed back for the same type; getView casts the stored tag on that
        // basis.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty URL list gives type 0, exactly one URL gives type 1, and two or more
        // give type 2; a post with 4 URLs returns TYPE_MANY_IMG.
        if(list.get(position).getUrlList()==null||list.get(position).getUrlList().size()==0){
            return TYPE_NO_IMG;
        }else {
            if(list.get(position).getUrlList().size()==1){
                return TYPE_SINGLE_IMG;
            }else {
                return TYPE_MANY_IMG;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ViewHolderManyImg holderManyImg=null;
        int type=getItemViewType(position);
        // Types 0 and 1 share the single-image layout and ViewHolder, and only type 2 inflates the
        // grid layout, so the holder kept in the tag always matches the layout it was injected
        // from.
        if (convertView == null) {
            switch (type){
                case TYPE_NO_IMG:
                case TYPE_SINGLE_IMG:
                    holder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.item_dynamic_state_pic_1, null);
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                    break;
                case TYPE_MANY_IMG:
                    holderManyImg = new ViewHolderManyImg();
                    convertView = layoutInflater.inflate(R.layout.item_dynamic_state_pic_9, null);
                    x.view().inject(holderManyImg, convertView);
                    convertView.setTag(holderManyImg);
                    break;
            }
        } else {
            // A reused row's tag is cast back by the same type; the cast holds only because reuse
            // is keyed on getItemViewType.
            switch (type){
                case TYPE_NO_IMG:
                case TYPE_SINGLE_IMG:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_MANY_IMG:
                    holderManyImg = (ViewHolderManyImg) convertView.getTag();
                    break;
            }
        }
        final ClassDynamicModel item = (ClassDynamicModel) getItem(position);
        switch (type){
            case TYPE_NO_IMG:
                setViewForNoImg(holder,item);
                // Rows of types 0 and 1 are recycled into each other, so each branch sets the
                // image view's visibility explicitly instead of relying on its previous state.
                holder.itemImage.setVisibility(View.GONE);
                setOnClickListenForSingleImg(holder,position);
                break;
            case TYPE_SINGLE_IMG:
                setViewForNoImg(holder,item);
                holder.itemImage.setVisibility(View.VISIBLE);
                setOnClickListenForSingleImg(holder,position);
                // isNet decides whether the first URL is fetched as a network address or read as a
                // local file path; the default logo is passed as the placeholder in both cases.
                if(item.isNet()){
                    ImageLoaderUtils.newInstance().loadImage(item.getUrlList().get(0).getUrl(),holder.itemImage,R.drawable.img_logo_default);
                }else {
                    ImageLoaderUtils.newInstance().loadFile(item.getUrlList().get(0).getUrl(),holder.itemImage,R.drawable.img_logo_default);
                }
                break;
            case TYPE_MANY_IMG:
                // An effectively final copy is needed because the anonymous fold callback below
                // captures it, while holderManyImg itself is assigned more than once in this
                // method.
                final ViewHolderManyImg finalHolderManyImg = holderManyImg;
                // Header, delete button, counters and message follow the same rules as
                // setViewForNoImg, applied to the grid holder's fields.
                ImageLoaderUtils.newInstance().displayRound(item.getHeadUrl(),holderManyImg.itemHead,R.drawable.img_hx_icon_single);
                holderManyImg.itemTeacherName.setText(item.getNewsTeacherName());
                holderManyImg.itemTime.setText(item.getCreateDate());
                if(item.getIsCanDel().equals("yes")){
                    holderManyImg.itemDel.setVisibility(View.VISIBLE);
                }else {
                    holderManyImg.itemDel.setVisibility(View.GONE);
                }
                String comment="评论";
                // Counter label rule: null or "0" keeps the default word, a value of one or two
                // characters is shown as is, and three or more characters show "99+". For example,
                // "42" shows 42 and "150" shows 99+.
                if(item.getCommentNum()!=null&&!item.getCommentNum().equals("0")){
                    if(item.getCommentNum().length()<3){
                        comment=item.getCommentNum();
                    }else {
                        comment="99+";
                    }
                }
                holderManyImg.itemDiscuss.setText(comment);

                String praise="赞";
                if(item.getGreatNum()!=null&&!item.getGreatNum().equals("0")){
                    if(item.getGreatNum().length()<3){
                        praise=item.getGreatNum();
                    }else {
                        praise="99+";
                    }
                }
                holderManyImg.itemPraise.setText(praise);
                // The praise icon is changed only when the flag is exactly "yes" or "no"; an empty
                // or other value leaves whatever drawable the recycled view already had.
                if(!TextUtils.isEmpty(item.getIsGiveGreat())){
                    if(item.getIsGiveGreat().equals("yes")){
                        Utils.setDrawable(context,R.drawable.icon_praise_yes,holderManyImg.itemPraise,0);
                    }else if(item.getIsGiveGreat().equals("no")){
                        Utils.setDrawable(context,R.drawable.icon_praise_no,holderManyImg.itemPraise,0);
                    }
                }

                // The expand toggle is hidden on every bind and becomes visible only when the
                // FoldTextView calls isHalfBakedTv(true). The callback is registered before
                // setText so that any report about the new text reaches this row's holder.
                holderManyImg.itemSwitchTv.setVisibility(View.GONE);
                holderManyImg.itemMsg.setFoldTextViewInterface(new FoldTextView.FoldTextViewInterface() {
                    @Override
                    public void isHalfBakedTv(boolean isLimit) {
                        if(isLimit){
                            finalHolderManyImg.itemSwitchTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
                holderManyImg.itemMsg.setText(item.getMsg());
                // The label is reset on each bind so that a recycled row left in the collapse
                // state does not keep that label for a new item.
                holderManyImg.itemSwitchTv.setText("全文");
                if(item.getMsg().length()==0){
                    holderManyImg.itemMsg.setVisibility(View.GONE);
                }else {
                    holderManyImg.itemMsg.setVisibility(View.VISIBLE);
                }
                // Cells in row-major order of the three-by-three grid: index i sits in row i/3 and
                // column i%3, the same order as imgId in the click-binding overload.
                SquareImageView[] imgList={holderManyImg.img_1_1,holderManyImg.img_1_2,holderManyImg.img_1_3,holderManyImg.img_2_1,holderManyImg.img_2_2,holderManyImg.img_2_3,holderManyImg.img_3_1,holderManyImg.img_3_2,holderManyImg.img_3_3};
                int imgNumber=item.getUrlList().size();
                // Index of the last grid row holding an image; for 5 images, (5-1)/3 = 1, so rows
                // 0 and 1 are used.
                int tolRow=(imgNumber-1)/3;//一共几行
                // Four images are laid out two by two. Cells 0, 1, 3 and 4 show URL index i - i/3,
                // which maps 0 to 0, 1 to 1, 3 to 2 and 4 to 3. Cells 2 and 5 are INVISIBLE so
                // both rows keep three-column widths, and the third row is GONE.
                if(imgNumber==4){
                    for (int i=0;i<imgList.length;i++){
                        if(i==0||i==1||i==3||i==4){
                            if(item.isNet()){
                                ImageLoaderUtils.newInstance().loadImage(item.getUrlList().get(i-i/3).getUrl(),imgList[i],R.drawable.img_logo_default);
                            }else {
                                ImageLoaderUtils.newInstance().loadFile(item.getUrlList().get(i-i/3).getUrl(),imgList[i],R.drawable.img_logo_default);
                            }
                            imgList[i].setVisibility(View.VISIBLE);
                        }else if(i==2||i==5){
                            imgList[i].setVisibility(View.INVISIBLE);
                        }else {
                            imgList[i].setVisibility(View.GONE);
                        }
                    }
                }else {
                    // Other counts fill cells in order. Empty cells in a used row become INVISIBLE
                    // to keep column widths, and rows past tolRow become GONE: with 5 images, cell
                    // 5 is INVISIBLE and cells 6 to 8 are GONE. Only the first nine URLs can be
                    // shown.
                    for (int i=0;i<imgList.length;i++){
                        if(i<imgNumber){
                            if(item.isNet()){
                                ImageLoaderUtils.newInstance().loadImage(item.getUrlList().get(i).getUrl(),imgList[i],R.drawable.img_logo_default);
                            }else {
                                ImageLoaderUtils.newInstance().loadFile(item.getUrlList().get(i).getUrl(),imgList[i],R.drawable.img_logo_default);
                            }
                            imgList[i].setVisibility(View.VISIBLE);
                        }else {
                            int row=i/3;
                            if(row>tolRow){
                                imgList[i].setVisibility(View.GONE);
                            }else {
                                imgList[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // Listeners are reattached on every bind so the position they capture matches the
                // row's current item.
                setOnClickListenForSingleImg(holderManyImg,position);
                break;
        }

        return convertView;
    }

    /**
     * Fills the header, delete button, counters and folding message of the shared layout for both
     * zero- and one-image posts, leaving the image view's visibility and loading to the caller.
     */
    private void setViewForNoImg(ViewHolder holder, final ClassDynamicModel item) {
        final ViewHolder finalHolder = holder;
        ImageLoaderUtils.newInstance().displayRound(item.getHeadUrl(),holder.itemHead,R.drawable.img_hx_icon_single);
        holder.itemTeacherName.setText(item.getNewsTeacherName());
        holder.itemTime.setText(item.getCreateDate());
        // itemDel is shown only when the post's flag equals "yes".
        if(item.getIsCanDel().equals("yes")){
            holder.itemDel.setVisibility(View.VISIBLE);
        }else {
            holder.itemDel.setVisibility(View.GONE);
        }
        String comment="评论";
        // Same counter label rule as the grid branch of getView: "7" stays 7, "100" becomes 99+.
        if(item.getCommentNum()!=null&&!item.getCommentNum().equals("0")){
            if(item.getCommentNum().length()<3){
                comment=item.getCommentNum();
            }else {
                comment="99+";
            }
        }
        holder.itemDiscuss.setText(comment);

        String praise="赞";
        if(item.getGreatNum()!=null&&!item.getGreatNum().equals("0")){
            if(item.getGreatNum().length()<3){
                praise=item.getGreatNum();
            }else {
                praise="99+";
            }
        }
        holder.itemPraise.setText(praise);
        if(!TextUtils.isEmpty(item.getIsGiveGreat())){
            if(item.getIsGiveGreat().equals("yes")){
                Utils.setDrawable(context,R.drawable.icon_praise_yes,holder.itemPraise,0);
            }else if(item.getIsGiveGreat().equals("no")){
                Utils.setDrawable(context,R.drawable.icon_praise_no,holder.itemPraise,0);
            }
        }

        holder.itemSwitchTv.setVisibility(View.GONE);
        holder.itemMsg.setFoldTextViewInterface(new FoldTextView.FoldTextViewInterface() {
            @Override
            public void isHalfBakedTv(boolean isLimit) {
                if(isLimit){
                    finalHolder.itemSwitchTv.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.itemMsg.setText(item.getMsg());
        holder.itemSwitchTv.setText("全文");
        // An empty message hides the text view entirely rather than leaving a blank line.
        if(item.getMsg().length()==0){
            holder.itemMsg.setVisibility(View.GONE);
        }else {
            holder.itemMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the shared zero/one-image layout. Delete, image, praise and comment clicks go through
     * one listener that switches on view id, and a long press on the message reports
     * onClickDynamicMsg.
     */
    private void setOnClickListenForSingleImg(ViewHolder holder, final int position) {
        View.OnClickListener onClick=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that CommonUtil.isFastDoubleClick judges too close together are dropped
                // before any dispatch.
                if(CommonUtil.isFastDoubleClick()){
                    return;
                }
                switch (view.getId()){
                    case R.id.itemDel:
                        if(dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.delDynamic(position);
                        }
                        break;
                    case R.id.itemImage:
                        if(dynamicOnClickInterface!=null){
                            // The single image is always reported as index 0 of the post's URL
                            // list.
                            dynamicOnClickInterface.onClickDynamicImg(position,0);
                        }
                        break;
                    case R.id.itemPraise:
                        if(dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.onClickPraise(position);
                        }
                        break;
                    case R.id.itemDiscuss:
                        if(dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.discussDynamic(position);
                        }
                        break;
                }
            }
        };
        holder.itemDel.setOnClickListener(onClick);
        holder.itemDiscuss.setOnClickListener(onClick);
        holder.itemPraise.setOnClickListener(onClick);
        holder.itemImage.setOnClickListener(onClick);
        holder.itemMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(dynamicOnClickInterface!=null){
                    dynamicOnClickInterface.onClickDynamicMsg(position);
                }
                // Returning true marks the long press as consumed, so Android does no further
                // long-click handling for it.
                return true;
            }
        });
    }

    /**
     * Overload for the grid holder. Besides delete, praise and comment, it attaches the same
     * listener to all nine cells, and the default branch turns the clicked view id into a cell
     * index.
     */
    private void setOnClickListenForSingleImg(ViewHolderManyImg holderManyImg, final int position) {
        final int[] imgId={R.id.img_1_1,R.id.img_1_2,R.id.img_1_3,R.id.img_2_1,R.id.img_2_2,R.id.img_2_3,R.id.img_3_1,R.id.img_3_2,R.id.img_3_3};
        View.OnClickListener onClick=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.itemDel:
                        if(dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.delDynamic(position);
                        }
                        break;
                    case R.id.itemPraise:
                        if(dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.onClickPraise(position);
                        }
                        break;
                    case R.id.itemDiscuss:
                        if(dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.discussDynamic(position);
                        }
                        break;
                    default:
                        // Looks up the clicked id in imgId, so clicking img_2_1 gives index 3; -1
                        // means no cell matched, and then nothing is reported.
                        int imgPosition=-1;
                        for (int i=0;i<imgId.length;i++){
                            if(view.getId()==imgId[i]){
                                imgPosition=i;
                                break;
                            }
                        }
                        if(imgPosition!=-1&&dynamicOnClickInterface!=null){
                            dynamicOnClickInterface.onClickDynamicImg(position,imgPosition);
                        }
                        break;
                }
            }
        };
        holderManyImg.itemDel.setOnClickListener(onClick);
        holderManyImg.itemDiscuss.setOnClickListener(onClick);
        holderManyImg.itemPraise.setOnClickListener(onClick);
        holderManyImg.itemMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(dynamicOnClickInterface!=null){
                    dynamicOnClickInterface.onClickDynamicMsg(position);
                }
                return true;
            }
        });

        SquareImageView[] imgList={holderManyImg.img_1_1,holderManyImg.img_1_2,holderManyImg.img_1_3,holderManyImg.img_2_1,holderManyImg.img_2_2,holderManyImg.img_2_3,holderManyImg.img_3_1,holderManyImg.img_3_2,holderManyImg.img_3_3};
        for (int i=0;i<imgList.length;i++){
            imgList[i].setOnClickListener(onClick);
        }
    }

    public DynamicOnClickInterface getDynamicOnClickInterface() {
        return dynamicOnClickInterface;
    }

    /**
     * The handlers read this field at click time, not at bind time, so replacing it takes effect
     * for rows that are already bound.
     */
    public void setDynamicOnClickInterface(DynamicOnClickInterface dynamicOnClickInterface) {
        this.dynamicOnClickInterface = dynamicOnClickInterface;
    }

    public static class ViewHolder {
        @ViewInject(R.id.itemHead)
        ImageView itemHead;
        @ViewInject(R.id.itemTeacherName)
        TextView itemTeacherName;
        @ViewInject(R.id.itemTime)
        TextView itemTime;
        @ViewInject(R.id.itemImage)
        ImageView itemImage;
        @ViewInject(R.id.itemMsg)
        FoldTextView itemMsg;
        @ViewInject(R.id.itemPraise)
        TextView itemPraise;
        @ViewInject(R.id.itemDiscuss)
        TextView itemDiscuss;
        @ViewInject(R.id.itemDel)
        TextView itemDel;

        @ViewInject(R.id.itemTab)
        ImageView itemTab;
        @ViewInject(R.id.itemSwitchTv)
        TextView itemSwitchTv;

        //全文or收起事件
        @Event(R.id.itemSwitchTv)
        private void OnClick(View view){
            // Toggles the FoldTextView's length, then flips the label by comparing its trimmed
            // text with the expand label set during binding.
            itemMsg.switchLen();
            if(itemSwitchTv.getText().toString().trim().equals("全文")){
                itemSwitchTv.setText("收起");
            }else {
                itemSwitchTv.setText("全文");
            }
        }
    }

    /**
     * Holder for the nine-cell grid layout; it has no itemImage, so the grid branch uses its own
     * click-binding overload that references the nine cells instead.
     */
    public class ViewHolderManyImg {
        @ViewInject(R.id.itemHead)
        ImageView itemHead;
        @ViewInject(R.id.itemTeacherName)
        TextView itemTeacherName;
        @ViewInject(R.id.itemTime)
        TextView itemTime;

        @ViewInject(R.id.img_1_1)
        SquareImageView img_1_1;
        @ViewInject(R.id.img_1_2)
        SquareImageView img_1_2;
        @ViewInject(R.id.img_1_3)
        SquareImageView img_1_3;
        @ViewInject(R.id.img_2_1)
        SquareImageView img_2_1;
        @ViewInject(R.id.img_2_2)
        SquareImageView img_2_2;
        @ViewInject(R.id.img_2_3)
        SquareImageView img_2_3;
        @ViewInject(R.id.img_3_1)
        SquareImageView img_3_1;
        @ViewInject(R.id.img_3_2)
        SquareImageView img_3_2;
        @ViewInject(R.id.img_3_3)
        SquareImageView img_3_3;

        @ViewInject(R.id.itemMsg)
        FoldTextView itemMsg;
        @ViewInject(R.id.itemPraise)
        TextView itemPraise;
        @ViewInject(R.id.itemDiscuss)
        TextView itemDiscuss;
        @ViewInject(R.id.itemDel)
        TextView itemDel;

        @ViewInject(R.id.itemTab)
        ImageView itemTab;
        @ViewInject(R.id.itemSwitchTv)
        TextView itemSwitchTv;

        //全文or收起事件
        @Event(R.id.itemSwitchTv)
        private void OnClick(View view){
            itemMsg.switchLen();
            if(itemSwitchTv.getText().toString().trim().equals("全文")){
                itemSwitchTv.setText("收起");
            }else {
                itemSwitchTv.setText("全文");
            }
        }
    }

    /**
     * Row-action callbacks; each receives the adapter position captured at bind time, and
     * onClickDynamicImg also receives a zero-based image index.
     */
    public interface DynamicOnClickInterface{
        void onClickPraise(int position);
        void discussDynamic(int position);
        void delDynamic(int position);
        void onClickDynamicImg(int position,int index);
        void onClickDynamicMsg(int position);
    }
}
