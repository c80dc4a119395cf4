/*
 * Shows a list of Product objects in a RecyclerView, either as rows or as a grid, as chosen once
 * by isLinear in the constructor. The constructor reads sizes and the price label from resources.
 * onCreateViewHolder picks the layout, and ProductViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills those views from the product at that position and, in grid mode,
 * sets margins for each item. A click is passed with its position to the listener given through
 * setOnItemClickListener, which must be set before a bound item is tapped.
 */
package com.evbetec.ttshengqian.home.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetec.ttshengqian.R;
import com.evbetec.ttshengqian.base.ui.LmImageView;
import com.evbetec.ttshengqian.base.utils.SiteIconUtils;
import com.evbetec.ttshengqian.home.model.pojo.Coupon;
import com.evbetec.ttshengqian.home.model.pojo.Product;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

  private Context mContext;
  private List<Product> mProducts;
  private boolean mIsLinear;
  /**
   * This is a shared template only; onBindViewHolder copies it for each item, so items never share
   * one margin object.
   */
  private ViewGroup.MarginLayoutParams mItemParams; // 每个item的layoutParams
  private int mDoubleMargin;
  private int mMargin;
  private OnItemClickListener mListener;
  private int mImgRadius;
  private int mImgMargin;
  private String mLabelPriceText;

  public interface OnItemClickListener {
    void OnItemClick(View view, int position);
  }

  public ProductAdapter(Context context, List<Product> products, boolean isLinear) {
    mContext = context;
    mProducts = products;
    mIsLinear = isLinear;
    // 将 item 设置为固定高度，避免加载图片后高度不一
    mItemParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources()
        .getDimensionPixelSize(R.dimen.goods_height_grid));
    mDoubleMargin = context.getResources().getDimensionPixelSize(R.dimen.grid_margin_double);
    mMargin = context.getResources().getDimensionPixelSize(R.dimen.grid_margin);
    mImgRadius = context.getResources().getDimensionPixelSize(R.dimen.goods_img_radius);
    mImgMargin = context.getResources().getDimensionPixelSize(R.dimen.goods_img_margin);
    // The label is followed by the symbol of China's currency, as the default locale displays it.
    mLabelPriceText = context.getResources().getString(R.string.label_item_price)
        + Currency.getInstance(Locale.CHINA).getSymbol();
  }

  @Override public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Both view types use the same holder, so item_product and item_product_grid must each contain
    // all nine bound ids.
    View v = LayoutInflater.from(mContext)
        .inflate(mIsLinear ? R.layout.item_product : R.layout.item_product_grid, parent, false);
    return new ProductViewHolder(v);
  }

  @Override public void onBindViewHolder(ProductViewHolder holder, int position) {
    if (!mIsLinear) {
      // 设置 item 间距
      ViewGroup.MarginLayoutParams itemParams = new ViewGroup.MarginLayoutParams(mItemParams);
      itemParams.topMargin = mDoubleMargin;
      // Even positions get mDoubleMargin on the left and mMargin on the right, and odd positions
      // get the reverse; for example, position 3 gets mMargin on the left and mDoubleMargin on the
      // right.
      itemParams.leftMargin = position % 2 == 0 ? mDoubleMargin : mMargin;
      itemParams.rightMargin = position % 2 == 0 ? mMargin : mDoubleMargin;
      holder.itemView.setLayoutParams(itemParams);
    }
    // A null product leaves the holder showing whatever it was last bound to, apart from the grid
    // margins.
    Product product = mProducts.get(position);
    if (product != null) {
      // The click listener is set again on every bind, so it reports the position this holder was
      // most recently bound to.
      holder.onClick(position);
      holder.mProductImg.setImageUrl(mContext, product.getHeadimg(), mImgMargin, mImgRadius);
      holder.mTitleTv.setText("　　 " + product.getTitle());
      holder.mSubtitleTv.setText(product.getSubtitle());
      // 如果包邮，设置 图标可见
      holder.mMailFreeImg.setVisibility(product.getMailFree() == 0 ? View.GONE : View.VISIBLE);
      holder.mLabelPriceTv.setText(mLabelPriceText);
      holder.mPriceTv.setText(product.getPrice());
      // The site icon resource is looked up from the product's site id on each bind.
      holder.mSiteImg.setImageResource(SiteIconUtils.getImgResourceBySiteId(product.getSiteId()));
      Coupon coupon = product.getCoupon();
      // With no coupon, the coupon views are emptied, so a recycled holder shows no earlier price.
      if (coupon != null) {
        holder.mCouponPriceTv.setText(coupon.getQuanPrice());
        holder.mGetNumTv.setText(coupon.getGetNum());
      } else {
        holder.mCouponPriceTv.setText(null);
        holder.mGetNumTv.setText(null);
      }
    }
  }

  @Override public int getItemCount() {
    return mProducts.size();
  }

  class ProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_goods) LmImageView mProductImg;
    @BindView(R.id.tv_title) TextView mTitleTv;
    @BindView(R.id.tv_subtitle) TextView mSubtitleTv;
    @BindView(R.id.img_mail_free) ImageView mMailFreeImg;
    @BindView(R.id.tv_get_num) TextView mGetNumTv;
    @BindView(R.id.label_price) TextView mLabelPriceTv;
    @BindView(R.id.tv_price) TextView mPriceTv;
    @BindView(R.id.img_site) ImageView mSiteImg;
    @BindView(R.id.tv_coupon_price) TextView mCouponPriceTv;
    /**
     * This is the same view as itemView and is used only to attach the click listener.
     */
    View mView;

    ProductViewHolder(View itemView) {
      super(itemView);
      mView = itemView;
      ButterKnife.bind(this, itemView);
    }

    void onClick(final int position) {
      mView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // mListener is read when the click happens, so a listener set after binding is still
          // used; with none set, this call throws a NullPointerException.
          mListener.OnItemClick(v, position);
        }
      });
    }
  }

  /**
   * 设置item监听者
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }
}
