/*
 * Backs a RecyclerView with one of three row types fixed by the constructor used: coach mark
 * content, device colour images, or reward history entries. Each constructor sets kind, and
 * onCreateViewHolder, onBindViewHolder and getItemCount all switch on it, so the items list must
 * hold the element type for that kind or the casts in binding fail. Row views are inflated and
 * their required children looked up by id; a missing child is logged by resource name and no
 * holder is returned. Images are fetched through the shared image loader, aimed at the holder's
 * image views.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import coil3.ImageLoader;
import coil3.request.ImageRequests_androidKt;
import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity;
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.ColorImage;
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.RewardTxnHistoryList;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.CoachMarkContentData;

public final class MixedContentAdapter extends RecyclerView.Adapter {
   // 0: coach mark content, 1: device colour images, 2: reward history
   public final int kind;
   /**
    * Element type depends on kind: CoachMarkContentData for 0, ColorImage for 1,
    * RewardTxnHistoryList for 2. The list is held as given, so later changes to it show up in the
    * adapter.
    */
   public final List items;

   /**
    * Device colour image rows; context is only null-checked through getClass and is not kept.
    */
   public MixedContentAdapter(Context context, List items) {
      super();
      this.kind = 1;
      context.getClass();
      this.items = items;
   }

   /**
    * Coach mark rows; the activity argument is not kept.
    */
   public MixedContentAdapter(BaseActivity context, List items) {
      super();
      this.kind = 0;
      this.items = items;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Holds the id of the child currently being looked up, so that when a lookup fails the log
      // names the exact missing view.
      int missingId;
      View inflate;
      switch (this.kind) {
         case 0:
            // Inflated without attaching to parent, because the RecyclerView adds the row itself.
            inflate = Utility.inflate(parent, R.layout.item_coach_mark_content, parent, false);
            missingId = R.id.cc_container;
            // Each lookup runs only if the previous one succeeded, so missingId always holds the
            // first id that was not found.
            LinearLayout ccContainer = (LinearLayout)ViewFinder.findChildViewById(inflate, R.id.cc_container);
            if (ccContainer != null) {
               missingId = R.id.coach_mark_image;
               AppCompatImageView coachMarkImage = (AppCompatImageView)ViewFinder.findChildViewById(inflate, R.id.coach_mark_image);
               if (coachMarkImage != null) {
                  missingId = R.id.indicator_icon;
                  AppCompatImageView indicatorIcon = (AppCompatImageView)ViewFinder.findChildViewById(inflate, R.id.indicator_icon);
                  if (indicatorIcon != null) {
                     missingId = R.id.txtContent;
                     AppCompatTextView txtContent = (AppCompatTextView)ViewFinder.findChildViewById(inflate, R.id.txtContent);
                     if (txtContent != null) {
                        // The inflated root must be a LinearLayout, as this cast requires.
                        PlaceholderBinding binding = new PlaceholderBinding((LinearLayout)inflate, ccContainer, coachMarkImage, indicatorIcon, txtContent, 19);
                        return new CoachMarkViewHolder(binding);
                     }
                  }
               }
            }
            // Reached only when a child is missing; control falls to the shared log below.
            break;
         case 1:
            inflate = Utility.inflate(parent, R.layout.item_color_device_selection_item, parent, false);
            missingId = R.id.deviceImage;
            AppCompatImageView deviceImage = (AppCompatImageView)ViewFinder.findChildViewById(inflate, R.id.deviceImage);
            if (deviceImage != null) {
               // The root ConstraintLayout is passed twice, as both root and container argument,
               // and the image is also set on the binding's icon field.
               ConstraintLayout root = (ConstraintLayout)inflate;
               SubCategoryItemBinding binding = new SubCategoryItemBinding(root, deviceImage, root, 7);
               binding.icon = deviceImage;
               return new IconViewHolder(binding);
            }
            break;
         default:
            // All seven children are checked in order, though only the five text views go into the
            // binding.
            inflate = Utility.inflate(parent, R.layout.reward_points_item, parent, false);
            missingId = R.id.leftRL;
            LinearLayout llLeft = (LinearLayout)ViewFinder.findChildViewById(inflate, R.id.leftRL);
            if (llLeft != null) {
               missingId = R.id.rightRL;
               LinearLayout llRight = (LinearLayout)ViewFinder.findChildViewById(inflate, R.id.rightRL);
               if (llRight != null) {
                  missingId = R.id.tvBeneficiaryId;
                  AppCompatTextView tvBeneficiary = (AppCompatTextView)ViewFinder.findChildViewById(inflate, R.id.tvBeneficiaryId);
                  if (tvBeneficiary != null) {
                     missingId = R.id.tvDate;
                     AppCompatTextView tvDate = (AppCompatTextView)ViewFinder.findChildViewById(inflate, R.id.tvDate);
                     if (tvDate != null) {
                        missingId = R.id.tvPoints;
                        AppCompatTextView tvPoints = (AppCompatTextView)ViewFinder.findChildViewById(inflate, R.id.tvPoints);
                        if (tvPoints != null) {
                           missingId = R.id.tvReferee;
                           AppCompatTextView tvReferee = (AppCompatTextView)ViewFinder.findChildViewById(inflate, R.id.tvReferee);
                           if (tvReferee != null) {
                              missingId = R.id.tvType;
                              AppCompatTextView tvType = (AppCompatTextView)ViewFinder.findChildViewById(inflate, R.id.tvType);
                              if (tvType != null) {
                                 ItemViewBinding binding = new ItemViewBinding((ConstraintLayout)inflate, tvBeneficiary, tvDate, tvPoints, tvReferee, tvType);
                                 return new RewardHistoryViewHolder(binding);
                              }
                           }
                        }
                     }
                  }
               }
            }
      }

      // Logs the resource name of the first missing child and returns null, so the caller gets no
      // holder for this row.
      ErrorLogger.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
      return null;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Each branch casts the holder to the type onCreateViewHolder made for the same kind, and
      // casts items.get(position) to that kind's element type.
      List items = this.items;
      switch (this.kind) {
         case 0: {
            CoachMarkViewHolder coachMarkViewHolder = (CoachMarkViewHolder)holder;
            // Fails fast on a null holder before any view is touched.
            coachMarkViewHolder.getClass();
            AppCompatImageView coachMarkImage = coachMarkViewHolder.coachMarkImage;
            TextView contentText = coachMarkViewHolder.contentText;
            // Text and image pick the same language variant: Chinese, then Malay, then Bengali,
            // otherwise English. The HTML is parsed in legacy mode (flag 0).
            if (LocaleUtils.isChinese()) {
               contentText.setText(Html.fromHtml(((CoachMarkContentData)items.get(position)).getContentCh(), 0));
            } else if (LocaleUtils.isMalay()) {
               contentText.setText(Html.fromHtml(((CoachMarkContentData)items.get(position)).getContentBm(), 0));
            } else if (LocaleUtils.isBengali()) {
               contentText.setText(Html.fromHtml(((CoachMarkContentData)items.get(position)).getContentBn(), 0));
            } else {
               contentText.setText(Html.fromHtml(((CoachMarkContentData)items.get(position)).getContentEn(), 0));
            }

            View indicatorContainer = coachMarkViewHolder.indicatorContainer;
            // The indicator row is shown only when a small icon URL is present; an empty or null
            // URL hides it with GONE so it takes no space.
            if (!TextUtils.isEmpty(((CoachMarkContentData)items.get(position)).getSmallIndicatorIcon())) {
               indicatorContainer.setVisibility(View.VISIBLE);
               AppCompatImageView imageView = coachMarkViewHolder.indicatorIcon;
               String url = ((CoachMarkContentData)items.get(position)).getSmallIndicatorIcon();
               ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
               ImageRequestBuilder builder = new ImageRequestBuilder(imageView.getContext());
               builder.setData(url);
               ImageRequestTargets.target(builder, imageView);
               // enqueue returns at once; the image is delivered later into the targeted view.
               imageLoader.enqueue(builder.build());
            } else {
               indicatorContainer.setVisibility(View.GONE);
            }

            // Each language branch loads a different image URL but uses the same placeholder
            // drawable both while loading and on error.
            if (LocaleUtils.isChinese()) {
               String url = ((CoachMarkContentData)items.get(position)).getCoachmarkImageCh();
               ImageLoader imageLoader = ImageLoaderProvider.get(coachMarkImage.getContext());
               ImageRequestBuilder builder = new ImageRequestBuilder(coachMarkImage.getContext());
               builder.setData(url);
               ImageRequestTargets.target(builder, coachMarkImage);
               // placeholder and error are applied to the inner builder, so they must run before
               // build below.
               ImageRequests_androidKt.error(ImageRequests_androidKt.placeholder(builder.getBuilder(), R.drawable.placeholder), R.drawable.placeholder);
               imageLoader.enqueue(builder.build());
            } else if (LocaleUtils.isMalay()) {
               String url = ((CoachMarkContentData)items.get(position)).getCoachmarkImageBm();
               ImageLoader imageLoader = ImageLoaderProvider.get(coachMarkImage.getContext());
               ImageRequestBuilder builder = new ImageRequestBuilder(coachMarkImage.getContext());
               builder.setData(url);
               ImageRequestTargets.target(builder, coachMarkImage);
               ImageRequests_androidKt.error(ImageRequests_androidKt.placeholder(builder.getBuilder(), R.drawable.placeholder), R.drawable.placeholder);
               imageLoader.enqueue(builder.build());
            } else if (LocaleUtils.isBengali()) {
               String url = ((CoachMarkContentData)items.get(position)).getCoachmarkImageBn();
               ImageLoader imageLoader = ImageLoaderProvider.get(coachMarkImage.getContext());
               ImageRequestBuilder builder = new ImageRequestBuilder(coachMarkImage.getContext());
               builder.setData(url);
               ImageRequestTargets.target(builder, coachMarkImage);
               ImageRequests_androidKt.error(ImageRequests_androidKt.placeholder(builder.getBuilder(), R.drawable.placeholder), R.drawable.placeholder);
               imageLoader.enqueue(builder.build());
            } else {
               String url = ((CoachMarkContentData)items.get(position)).getCoachmarkImageEn();
               ImageLoader imageLoader = ImageLoaderProvider.get(coachMarkImage.getContext());
               ImageRequestBuilder builder = new ImageRequestBuilder(coachMarkImage.getContext());
               builder.setData(url);
               ImageRequestTargets.target(builder, coachMarkImage);
               ImageRequests_androidKt.error(ImageRequests_androidKt.placeholder(builder.getBuilder(), R.drawable.placeholder), R.drawable.placeholder);
               imageLoader.enqueue(builder.build());
            }
            return;
         }
         case 1: {
            IconViewHolder iconViewHolder = (IconViewHolder)holder;
            iconViewHolder.getClass();
            AppCompatImageView icon = iconViewHolder.icon;
            // Device images load with no placeholder or error drawable set.
            String deviceImagePath = ((ColorImage)items.get(position)).getDeviceImgPath();
            ImageLoader imageLoader = ImageLoaderProvider.get(icon.getContext());
            ImageRequestBuilder builder = new ImageRequestBuilder(icon.getContext());
            builder.setData(deviceImagePath);
            ImageRequestTargets.target(builder, icon);
            imageLoader.enqueue(builder.build());
            return;
         }
         default: {
            RewardHistoryViewHolder rewardHistoryViewHolder = (RewardHistoryViewHolder)holder;
            rewardHistoryViewHolder.getClass();
            // Date, type and beneficiary are set straight from the entry with no fallback.
            rewardHistoryViewHolder.dateText.setText(((RewardTxnHistoryList)items.get(position)).getTransactionDate());
            rewardHistoryViewHolder.typeText.setText(((RewardTxnHistoryList)items.get(position)).getTransactionType());
            // The points text is the display points with the literal prefix "Zeta" in front, e.g.
            // "150" shows as "Zeta150".
            rewardHistoryViewHolder.pointsText.setText("Zeta" + ((RewardTxnHistoryList)items.get(position)).getDisplayRewardPoints());
            rewardHistoryViewHolder.beneficiaryText.setText(((RewardTxnHistoryList)items.get(position)).getBeneficiaryYesId());
            TextView refereeText;
            String refereeName;
            // A missing or empty referee name shows "-" instead, so a recycled row never keeps a
            // previous row's name.
            if (!TextUtils.isEmpty((CharSequence)((RewardTxnHistoryList)items.get(position)).getRefereeName())) {
               refereeText = rewardHistoryViewHolder.refereeText;
               refereeName = ((RewardTxnHistoryList)items.get(position)).getRefereeName();
               refereeText.setText(refereeName);
            } else {
               refereeText = rewardHistoryViewHolder.refereeText;
               refereeName = "-";
               refereeText.setText(refereeName);
            }
            return;
         }
      }
   }

   @Override
   public int getItemCount() {
      // All three kinds report the full list size; the switch does not change the result.
      switch (this.kind) {
         case 0:
            return this.items.size();
         case 1:
            return this.items.size();
         default:
            return this.items.size();
      }
   }

   /**
    * Reward history rows; a null list fails here at getClass instead of later in getItemCount.
    */
   public MixedContentAdapter(MyRewardsSeeHistoryActivity activity, ArrayList rewardTxnHistoryListArrayList) {
      super();
      this.kind = 2;
      rewardTxnHistoryListArrayList.getClass();
      this.items = rewardTxnHistoryListArrayList;
   }

}
