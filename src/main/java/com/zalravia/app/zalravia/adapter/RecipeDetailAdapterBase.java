package com.zalravia.app.zalravia.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalravia.app.zalravia.MapsActivity;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.RecipeDetailActivity;
import com.zalravia.app.zalravia.StepsActivity;
import com.zalravia.app.zalravia.models.Author;
import com.zalravia.app.zalravia.models.Product;
import com.zalravia.app.zalravia.models.Recipe;
import com.zalravia.app.zalravia.models.RecipeIngredient;
import com.zalravia.app.zalravia.models.Retailer;
import com.zalravia.app.zalravia.models.SavedCheckedIngredient;
import com.zalravia.app.zalravia.models.SavedRecipeData;
import com.zalravia.app.zalravia.models.Store;
import com.zalravia.app.zalravia.models.UserSettings;
import com.zalravia.app.zalravia.views.NiceTextView;
import com.zalravia.app.zalravia.views.NutritionView;
import com.zalravia.app.zalravia.views.SlidingTabLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.AppDatabase;
import unnamed.DimensionConverter;
import unnamed.LayoutListener;
import unnamed.PermissionHelper;
import unnamed.PriceFormatter;
import unnamed.SlidingTabBinder;

public abstract class RecipeDetailAdapterBase extends BaseAdapter implements View.OnClickListener
{
	/**
	 * View type ids, each one more than the last, from 0 for TYPE_RETAILER up to 11 for TYPE_MAP;
	 * getViewTypeCount relies on TYPE_MAP being the highest.
	 */
	public static final int TYPE_RETAILER = 0;
	private static final int TYPE_PORTION = TYPE_RETAILER + 1;
	public static final int TYPE_INGREDIENT_REGULAR = TYPE_PORTION + 1;
	public static final int TYPE_INGREDIENT_BASIC = TYPE_INGREDIENT_REGULAR + 1;
	private static final int TYPE_INGREDIENTS_REGULAR_HEADER = TYPE_INGREDIENT_BASIC + 1;
	private static final int TYPE_INGREDIENTS_BASIC_HEADER = TYPE_INGREDIENTS_REGULAR_HEADER + 1;
	private static final int TYPE_STEPS = TYPE_INGREDIENTS_BASIC_HEADER + 1;
	private static final int TYPE_NUTRITION = TYPE_STEPS + 1;
	public static final int TYPE_AUTHOR = TYPE_NUTRITION + 1;
	private static final int TYPE_HEADER = TYPE_AUTHOR + 1;
	private static final int TYPE_COPYRIGHT = TYPE_HEADER + 1;
	private static final int TYPE_MAP = TYPE_COPYRIGHT + 1;

	/**
	 * Each fixed section takes exactly one row; these counts feed the position arithmetic in the
	 * index helpers and getCount.
	 */
	private final int sizeHeader = 1;
	private final int sizeAuthor = 1;
	private final int sizeNutrition = 1;
	private final int sizePerson = 1;
	private final int sizeRetailer = 1;
	private final int sizeIngredientsRegularHeader = 1;
	private final int sizeIngredientsBasicHeader = 1;
	private final int sizeSteps = 1;
	private final int sizeCopyright = 1;
	private final int sizeMap = 1;

	protected final Context mContext;
	protected final LayoutInflater mInflater;
	/**
	 * Set by the header row's layout listener once the comment text is laid out.
	 */
	public int scrollStartDistance = 0;
	public int topMargin = 0;
	public LinearLayout llHeader;
	/**
	 * Built by subclasses in createMapView; while null or childless, updateMapAddress does
	 * nothing.
	 */
	protected RelativeLayout mMapView = null;

	/**
	 * Id of the retailer whose products, prices and store are shown; replaced by
	 * mOnTabClickListener.
	 */
	protected String mRetailerId;

	Recipe mRecipe;

	/**
	 * Both list sizes decide where the ingredient ranges and every later row fall.
	 */
	private List<RecipeIngredient> mIngredientsBasic;
	private List<RecipeIngredient> mIngredientsRegular;
	private String mLocalize;

	/**
	 * Persons count, kept within 1 to 12 by updatePortionCounter; mPreviousPortion holds the last
	 * drawn value so the portion row animates only on a change.
	 */
	private int mPortions = 2;
	private int mPreviousPortion = 2;

	/**
	 * Ingredient key to checked state; initCheckedIngredients puts every recipe ingredient key in,
	 * which the row builders and toggleIngredient rely on when they unbox a value.
	 */
	private final HashMap<String, Boolean> mCheckIngredients = new HashMap<>();

	public SlidingTabLayout slidingTabLayout;

	/**
	 * Root of the retailer tab pager, inflated in initSlidingTab and null until then.
	 */
	private View mViewPagerView;
	private String mAuthorLink = "";
	private String mAuthorName = "";

	/**
	 * The new id must be stored before updateMapAddress and updateTrackerData read it. An
	 * IllegalStateException from the subclass zoom is swallowed so the change is still tracked.
	 */
	public final OnTabClickListener mOnTabClickListener = new OnTabClickListener()
	{
		@Override
		public void onRetailerClick(String retailerId)
		{
			mRetailerId = retailerId;
			updateMapAddress();
			notifyDataSetChanged();

			try
			{
				zoomToPosition();
			}
			catch (IllegalStateException e)
			{
				// ignored
			}

			updateTrackerData();
			AnalyticsTracker.trackRetailerChanged(mContext, mRecipe.getLocalizedTitle().getEn(), mRecipe.getRtype());
		}
	};

	/**
	 * Fields are set before initIngredients because it reads mRecipe. createMapView is a subclass
	 * method called from this constructor, so it runs before the subclass's field initializers and
	 * constructor body.
	 */
	public RecipeDetailAdapterBase(Context context, Recipe recipe, String retailerId, String localize, SavedRecipeData savedRecipe)
	{
		mInflater = LayoutInflater.from(context);
		mRecipe = recipe;
		mContext = context;
		mRetailerId = retailerId;
		mLocalize = localize;

		initIngredients(savedRecipe);

		createMapView();

		updateTrackerData();
	}

	private void initIngredients(SavedRecipeData savedRecipe)
	{
		this.mIngredientsBasic = mRecipe.getBasicIngredients();
		this.mIngredientsRegular = mRecipe.getRegularIngredients();
		// Sorts the regular list in place by each ingredient's sort category; the basic list keeps
		// its order.
		Collections.sort(this.mIngredientsRegular, new Comparator<RecipeIngredient>()
		{
			@Override
			public int compare(RecipeIngredient lhs, RecipeIngredient rhs)
			{
				return lhs.getIngredient().getSortCategory().compareTo(rhs.getIngredient().getSortCategory());
			}
		});

		initCheckedIngredients(savedRecipe);
	}

	/**
	 * Starts every recipe ingredient unchecked and then overlays saved states; with a null
	 * savedRecipe all stay false. Saved ids that are not recipe ingredients are still added as
	 * keys.
	 */
	private void initCheckedIngredients(SavedRecipeData savedRecipe)
	{
		for (RecipeIngredient ingredient : mRecipe.getIngredients())
		{
			mCheckIngredients.put(ingredient.getIngredient().getKey(), false);
		}
		if(savedRecipe == null)
		{
			return;
		}
		for (SavedCheckedIngredient ingredient : savedRecipe.getCheckedIngredients())
		{
			mCheckIngredients.put(ingredient.getId(), ingredient.isChecked());
		}
	}

	/**
	 * Refreshes the map row's street, distance and opening time for the current retailer's store,
	 * hiding all three when no store is found. The database instance is closed at the end of each
	 * call.
	 */
	protected void updateMapAddress()
	{
		if (mMapView == null || mMapView.getChildCount() == 0)
			return;

		AppDatabase realm = AppDatabase.getInstance();
		Store store = PriceFormatter.findStore(realm, mRetailerId);

		TextView tvStreet = (TextView) mMapView.findViewById(R.id.tv_map_street);
		TextView tvDistance = (TextView) mMapView.findViewById(R.id.tv_map_distance);
		TextView tvOpeningTime = (TextView) mMapView.findViewById(R.id.tv_map_opentimes);

		boolean hasStore = store != null;

		if (hasStore)
		{
			String[] distance = store.getDistance(mLocalize, UserSettings.getLocation());
			// Joins the first two entries of the distance array with a space.
			tvDistance.setText(String.format("%s %s", distance[0], distance[1]));
			tvOpeningTime.setText(store.getOpeningTimeForToday());
			tvStreet.setText(String.format("%s, %s", store.getStreet(), store.getCity()));
		}


		tvStreet.setVisibility(hasStore ? View.VISIBLE : View.GONE);
		tvDistance.setVisibility(hasStore ? View.VISIBLE : View.GONE);
		tvOpeningTime.setVisibility(hasStore ? View.VISIBLE : View.GONE);

		realm.close();
	}

	/**
	 * Inflates the pager that getRetailerView returns and lets the binder attach tabs and pages to
	 * it.
	 */
	public void initSlidingTab(SlidingTabBinder slidingTabBinder)
	{
		mViewPagerView = mInflater.inflate(R.layout.view_product_pager, null, false);
		slidingTabLayout = (SlidingTabLayout) mViewPagerView.findViewById(R.id.sliding_tabs);
		ViewPager viewPager = (ViewPager) mViewPagerView.findViewById(R.id.view_pager);
		slidingTabBinder.bind(slidingTabLayout, viewPager);
	}

	/**
	 * Converts a position to an index in the basic list. With 3 regular ingredients the six fixed
	 * rows plus 3 give 9, so position 10 gives 10 - 9 - 1 = 0.
	 */
	private int getBasicIngredientIndex(int position)
	{
		int index = 0 +
				sizeHeader +
				sizeAuthor +
				sizeNutrition +
				sizeRetailer +
				sizePerson +
				sizeIngredientsRegularHeader +
				mIngredientsRegular.size();
		return position - index - sizeIngredientsBasicHeader;
	}

	/**
	 * Regular ingredients start right after the six fixed rows, so position 6 maps to index 0.
	 */
	private int getRegularIngredientIndex(int position)
	{
		int index = 0 +
				sizeHeader +
				sizeAuthor +
				sizeNutrition +
				sizeRetailer +
				sizePerson +
				sizeIngredientsRegularHeader;
		return position - index;
	}

	/**
	 * Position just past the last regular ingredient, where the basic header sits; with 3 regular
	 * ingredients it is 6 + 3 = 9.
	 */
	private int getRegularIngredientHeaderMaxPosition()
	{
		return mIngredientsRegular.size() +
				sizeHeader +
				sizeAuthor +
				sizeNutrition +
				sizeRetailer +
				sizePerson +
				sizeIngredientsRegularHeader;
	}

	/**
	 * Position just past the last basic ingredient, where the steps row sits; with 3 regular and 2
	 * basic ingredients it is 9 + 1 + 2 = 12.
	 */
	private int getBasicIngredientHeaderMaxPosition()
	{
		return getRegularIngredientHeaderMaxPosition() +
				sizeIngredientsBasicHeader +
				mIngredientsBasic.size();
	}

	@Override
	public int getCount()
	{
		return mIngredientsRegular.size() +
				sizeHeader +
				sizeAuthor +
				sizeNutrition +
				sizeRetailer +
				sizePerson +
				sizeIngredientsRegularHeader +
				mIngredientsBasic.size() +
				sizeIngredientsBasicHeader +
				sizeSteps +
				sizeMap +
				sizeCopyright;
	}

	/**
	 * Only ingredient rows have an item; every other position returns null.
	 */
	@Override
	public RecipeIngredient getItem(int position)
	{
		int viewType = getItemViewType(position);

		if (viewType == TYPE_INGREDIENT_REGULAR)
		{
			return mIngredientsRegular.get(getRegularIngredientIndex(position));

		}
		else if (viewType == TYPE_INGREDIENT_BASIC)
		{
			return mIngredientsBasic.get(getBasicIngredientIndex(position));
		}
		return null;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	/**
	 * getItemViewType values must stay below this count, as the BaseAdapter contract requires; a
	 * type added after TYPE_MAP needs this count raised too.
	 */
	@Override
	public int getViewTypeCount()
	{
		return TYPE_MAP + 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		int type = TYPE_PORTION; // position 4 is the portion row


		if (position == 0)
		{
			type = TYPE_HEADER;
		}
		else if (position == 1)
		{
			type = TYPE_AUTHOR;
		}
		else if (position == 2)
		{
			type = TYPE_NUTRITION;
		}
		else if (position == 3)
		{
			type = TYPE_RETAILER;
		}
		else if (position == 4)
		{
			type = TYPE_PORTION;
		}
		else if (position == 5)
		{
			type = TYPE_INGREDIENTS_REGULAR_HEADER;
		}
		else if (position < getRegularIngredientHeaderMaxPosition())
		{
			type = TYPE_INGREDIENT_REGULAR;
		}
		else if (position == getRegularIngredientHeaderMaxPosition())
		{
			type = TYPE_INGREDIENTS_BASIC_HEADER;
		}
		else if (position < getBasicIngredientHeaderMaxPosition())
		{
			type = TYPE_INGREDIENT_BASIC;
		}
		else if (position == getBasicIngredientHeaderMaxPosition())
		{
			type = TYPE_STEPS;
		}
		else if (position == getBasicIngredientHeaderMaxPosition() + 1)
		{
			type = TYPE_MAP;
		}
		else if (position == getBasicIngredientHeaderMaxPosition() + 2)
		{
			type = TYPE_COPYRIGHT;
		}
		else
		{
			type = TYPE_COPYRIGHT;
		}

		return type;
	}

	/**
	 * The retailer and map rows return single shared views and ignore convertView; the basic
	 * header also ignores it and is inflated anew.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int type = getItemViewType(position);

		return type == TYPE_HEADER ? getHeaderView(convertView, parent) :
						type == TYPE_AUTHOR ? getAuthorView(convertView, parent) :
								type == TYPE_NUTRITION ? getNutritionView(convertView, parent) :
										type == TYPE_RETAILER ? getRetailerView() :
												type == TYPE_PORTION ? getPortionView(convertView, parent) :
														type == TYPE_INGREDIENTS_REGULAR_HEADER ? getIngredientsRegularHeaderView(convertView, parent) :
																type == TYPE_INGREDIENT_REGULAR ? getIngredientRegularView(position, convertView, parent) :
																		type == TYPE_INGREDIENTS_BASIC_HEADER ? getIngredientsBasicHeaderView(parent) :
																				type == TYPE_INGREDIENT_BASIC ? getIngredientBasicView(position, convertView, parent) :
																						type == TYPE_STEPS ? getStepsView(convertView, parent) :
																								type == TYPE_COPYRIGHT ? getCopyrightView(convertView, parent) :
																									type == TYPE_MAP ? getmMapView() : null;
	}

	@Override
	public boolean isEnabled(int position)
	{
		int type = getItemViewType(position);
		return type == TYPE_INGREDIENT_BASIC ||
				type == TYPE_INGREDIENT_REGULAR ||
				type == TYPE_AUTHOR ||
				type == TYPE_RETAILER;
	}

	public void setHeaderTopMargin(int topMargin)
	{
		this.topMargin = topMargin;
	}

	/**
	 * On first inflation a listener recomputes scrollStartDistance once the comment is laid out:
	 * the header layout's top minus a scroll dimension, 70 dp and the image size.
	 */
	private View getHeaderView(View convertView, ViewGroup parent)
	{
		final HeaderViewHolder holder;

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_header_view, parent, false);

			holder = new HeaderViewHolder(convertView);
			holder.authorComment.setOnLayoutListener(new LayoutListener()
			{
				@Override
				public void onLayouted(NiceTextView view)
				{
					scrollStartDistance = holder.linearLayout.getTop();
					scrollStartDistance -= mContext.getResources().getDimensionPixelSize(R.dimen.ntr_activity_recipe_detail_scroll_target_reverse);
					scrollStartDistance -= DimensionConverter.dpToPx(70.0f);
					scrollStartDistance -= mContext.getResources().getDimensionPixelSize(R.dimen.ntr_recipe_view_image_size);

				}
			});
			convertView.setTag(holder);
		}
		else
		{
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Exposes the current header layout; a nonzero topMargin is written into its existing
		// layout params in place.
		this.llHeader = holder.linearLayout;
		if (topMargin != 0)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
			params.topMargin = topMargin;
		}

		holder.authorComment.setText(mRecipe.getAuthorCommentText());
		holder.time.setText(mRecipe.getCookingTimeText());
		holder.type.setText(mRecipe.getTypeTextResource());
		holder.type.setCompoundDrawablesWithIntrinsicBounds(mRecipe.getTypeImageResource(1), 0, 0, 0);

		return convertView;
	}

	private View getAuthorView(View convertView, ViewGroup parent)
	{
		AuthorViewHolder holder;

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_author, parent, false);
			holder = new AuthorViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AuthorViewHolder) convertView.getTag();
		}

		// Only the first author is shown. A sponsor value of "yes" shows the bare name, otherwise
		// the name gets a resource prefix. Link and name are kept for the profile click; with no
		// authors a reused view keeps its old content.
		if (mRecipe.getAuthors().size() > 0)
		{
			Author author = mRecipe.getAuthors().elementAt(0);
			holder.name.setText("yes".equals(author.getSponsor()) ? author.getName() : String.format("%s %s", mContext.getText(R.string.sadp_snakster_by), author.getName()));
			holder.title.setText(author.getTitle());
			holder.description.setText(author.getDescription());
			holder.profile.setOnClickListener(this);
			Uri uri = Uri.parse(author.getCoverImage());
			holder.profile.setImageURI(uri);

			mAuthorLink = author.getLink();
			mAuthorName = author.getName();
		}
		return convertView;
	}

	/**
	 * Values are filled only when the row is first inflated; a reused view is returned unchanged.
	 * Each bar is scaled against a reference: 2000 calories, 50 g protein, 70 g fat, 270 g
	 * carbohydrate.
	 */
	private View getNutritionView(View convertView, ViewGroup parent)
	{
		NutritionViewHolder holder;

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_nutrition, parent, false);
			holder = new NutritionViewHolder(convertView);
			fillNutritionView(holder.nvCal, R.color.recipe_detail_calories, mRecipe.getRecipeNutrition().getCalories(), 2000.0f, "", R.string.rdnv_title_calories);
			fillNutritionView(holder.nvProtain, R.color.recipe_detail_protein, mRecipe.getRecipeNutrition().getProtein(), 50.0f, "g", R.string.rdnv_title_protein);
			fillNutritionView(holder.nvFat, R.color.recipe_detail_fat, mRecipe.getRecipeNutrition().getFat(), 70.0f, "g", R.string.rdnv_title_fat);
			fillNutritionView(holder.nvCarbs, R.color.recipe_detail_carbohydrate, mRecipe.getRecipeNutrition().getCarbohydrate(), 270.0f, "g", R.string.rdnv_title_carbohydrate);
		}
		return convertView;
	}

	/**
	 * Percentage is value over maxValue, e.g. 35 g fat against 70 gives 0.5, and a value above
	 * maxValue gives more than 1.0. The unit is appended straight after the number.
	 */
	private void fillNutritionView(NutritionView nutritionView, int color, int value, float maxValue, String unit, int title)
	{
		nutritionView.setColor(color);
		nutritionView.setValue(String.format("%d" + unit, value));
		nutritionView.setPercentage(value / maxValue);
		nutritionView.setLabel(mContext.getString(title));
	}

	private View getRetailerView()
	{
		return mViewPagerView;
	}

	/**
	 * The fade-out plays only when the count differs from the last drawn value. Down is disabled
	 * at 1 and up at 12, so those buttons cannot be clicked at the limits.
	 */
	private View getPortionView(View convertView, ViewGroup parent)
	{
		PersonsViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_portions, parent, false);
			holder = new PersonsViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PersonsViewHolder) convertView.getTag();
		}
		if (mPreviousPortion != mPortions)
		{
			mPreviousPortion = mPortions;
			Animation animFadeOut = AnimationUtils.loadAnimation(this.mContext, R.anim.fade_out);
			holder.persons.startAnimation(animFadeOut);
		}
		holder.persons.setText(String.format(Locale.getDefault(), "%d", mPortions));
		holder.up.setOnClickListener(this);
		holder.down.setOnClickListener(this);
		holder.down.setEnabled(mPortions > 1);
		holder.up.setEnabled(mPortions < 12);
		return convertView;
	}

	/**
	 * With no regular ingredients the holder-bearing view is swapped for an untagged margin view,
	 * which is why a reused view without a tag is inflated again rather than cast.
	 */
	private View getIngredientsRegularHeaderView(View convertView, ViewGroup parent)
	{
		IngredientsRegularHeaderViewHolder holder;
		if (convertView == null || convertView.getTag() == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_ingredients_regular_header, parent, false);
			holder = new IngredientsRegularHeaderViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (IngredientsRegularHeaderViewHolder) convertView.getTag();
		}

		holder.price.setText(PriceFormatter.formatPrice(mLocalize, getTotalPrice()));

		if (mIngredientsRegular.size() == 0)
		{
			convertView = mInflater.inflate(R.layout.adpt_margin, parent, false);
		}
		return convertView;
	}

	/**
	 * Price and availability come from the product offered by the current retailer. Example: unit
	 * price 1.5 and a required count of 2 show 3.0, formatted for the locale.
	 */
	private View getIngredientRegularView(int position, View convertView, ViewGroup parent)
	{
		IngredientRegularViewHolder holder;

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_ingredient_regular, parent, false);
			holder = new IngredientRegularViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (IngredientRegularViewHolder) convertView.getTag();
		}

		RecipeIngredient ingredient = getItem(position);

		// Looks up the product for the current retailer. If there is none, price and availability
		// are cleared.
		Product product = ingredient.getIngredient().getProducts().where().equalTo("retailer", mRetailerId).findFirst();
		if (product != null)
		{
			int required = PriceFormatter.calculateQuantity(product, ingredient.getLocalizedQuantityProduct(mLocalize, mPortions));
			holder.price.setText(PriceFormatter.formatPrice(mLocalize, (float) (product.getPrice() * required)));
			holder.avaidable.setText(product.getAvailableText(required));
		}
		else
		{
			holder.price.setText("");
			holder.avaidable.setText("");
		}
		holder.needed.setText(ingredient.getLocalizedNeededWithQuantity(mLocalize, mPortions));
		// Hides the divider on the last regular row, position 8 with 3 regular ingredients.
		holder.divider.setVisibility((getRegularIngredientHeaderMaxPosition() - 1) == position ? View.INVISIBLE : View.VISIBLE);
		// The key must be in mCheckIngredients, since a missing key unboxes null and throws.
		holder.owned.setChecked(mCheckIngredients.get(ingredient.getIngredient().getKey()));

		return convertView;
	}

	/**
	 * Inflated anew on every call; with no basic ingredients an empty margin layout stands in for
	 * the header.
	 */
	private View getIngredientsBasicHeaderView(ViewGroup parent)
	{
		if (mIngredientsBasic.size() == 0)
		{
			return mInflater.inflate(R.layout.adpt_margin, parent, false);
		}
		else
		{
			return mInflater.inflate(R.layout.adpt_recipe_detail_ingredients_basic_header, parent, false);
		}
	}

	private View getIngredientBasicView(int position, View convertView, ViewGroup parent)
	{
		ViewHolderIngredientBasic holder;

		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_ingredient_basic, parent, false);
			holder = new ViewHolderIngredientBasic(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolderIngredientBasic) convertView.getTag();
		}

		RecipeIngredient ingredient = getItem(position);

		holder.needed.setText(ingredient.getLocalizedNeededWithQuantity(mLocalize, mPortions).trim());
		// Hides the divider on the last basic row, position 11 with 3 regular and 2 basic
		// ingredients.
		holder.divider.setVisibility(((getBasicIngredientHeaderMaxPosition()) - 1) == position ? View.INVISIBLE : View.VISIBLE);
		holder.owned.setChecked(mCheckIngredients.get(ingredient.getIngredient().getKey()));

		return convertView;
	}

	/**
	 * The done button's listener is reattached on each bind and routes its click to onClick.
	 */
	private View getStepsView(View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_steps, parent, false);
		}

		View btnDone = convertView.findViewById(R.id.ntr_recipe_detail_button_done);
		btnDone.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Subclasses build mMapView here; it is called from the base constructor.
	 */
	public abstract void createMapView();

	/**
	 * Called after a retailer change; any IllegalStateException it throws is ignored by the tab
	 * listener.
	 */
	public abstract void zoomToPosition();

	private View getmMapView()
	{
		return mMapView;
	}

	private View getCopyrightView(View convertView, ViewGroup parent)
	{
		if (null == convertView)
		{
			convertView = mInflater.inflate(R.layout.adpt_recipe_detail_copyright, parent, false);
		}

		Retailer retailer = mRecipe.getRetailers().where().equalTo("id", mRetailerId).findFirst();
		((TextView) convertView).setText(null != retailer ? retailer.getPriceUpdate() : "");
		return convertView;
	}

	/**
	 * Total for the current locale, retailer and portion count, used by the regular header, the
	 * steps event and the tracker data.
	 */
	private float getTotalPrice()
	{
		return mRecipe.getTotalPrice(mLocalize, mRetailerId, mPortions);
	}

	/**
	 * One listener serves the portion buttons, the author image and the done button, told apart by
	 * view id.
	 */
	@SuppressWarnings("ConstantConditions")
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.ntr_recipe_detail_button_increase_persons)
		{
			mPortions++;
			updatePortionCounter();

		}
		else if (view.getId() == R.id.ntr_recipe_detail_button_decrease_persons)
		{
			mPortions--;
			updatePortionCounter();
		}
		else if (view.getId() == R.id.ntr_recipe_adapter_author_image)
		{
			showAuthorLink();
			AnalyticsTracker.trackAuthorView(mContext, mAuthorName);
		}
		else if (view.getId() == R.id.ntr_recipe_detail_button_done)
		{
			showSteps();

			// The recipe view event is sent only when tracking is enabled on the recipe, while the
			// steps event is sent on every done click.
			if (mRecipe.isTrackingEnabed())
			{
				AnalyticsTracker.trackRecipeView(mContext, mRecipe.getTitle(), mRecipe.getId(), mRecipe.getGdocs(), mRecipe.getRtype());
			}

			AnalyticsTracker.trackStepsOpened(mContext, mRetailerId, mPortions, getTotalPrice());
		}
	}

	/**
	 * Passes the recipe id and the current portion count to the steps screen.
	 */
	public void showSteps()
	{
		Intent intent = new Intent(mContext, StepsActivity.class);
		intent.putExtra("EXTRA_RECIPE_ID", mRecipe.getId());
		intent.putExtra("portions", mPortions);
		mContext.startActivity(intent);
	}

	/**
	 * Opens the map only with both location permissions granted; otherwise mContext must be a
	 * RecipeDetailActivity, since it is cast to show the permission dialog.
	 */
	public void showMap()
	{
        String[] permissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
        if (PermissionHelper.hasPermissions(mContext, permissions))
        {
            Intent intent = new Intent(mContext, MapsActivity.class);
            intent.putExtra("EXTRA_OWNERID", mRetailerId);
            mContext.startActivity(intent);
        }
        else
        {
            ((RecipeDetailActivity)mContext).showLocationPermissionDialog(true);
        }
	}

	public void showAuthorLink()
	{
		String url = mAuthorLink;

		if (!mAuthorLink.startsWith("https://") && !mAuthorLink.startsWith("http://"))
		{
			url = "http://" + mAuthorLink;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		if (intent.resolveActivity(mContext.getPackageManager()) != null)
		{
			mContext.startActivity(intent);
		}
	}

	/**
	 * Clamps the count to 1 to 12, e.g. 13 becomes 12 and 0 becomes 1; the list is refreshed only
	 * when the count was already in range.
	 */
	private void updatePortionCounter()
	{
		if (mPortions < 1)
		{
			mPortions = 1;
		}
		else if (mPortions > 12)
		{
			mPortions = 12;
		}
		else
		{
			notifyDataSetChanged();
		}
	}

	/**
	 * Re-reads and re-sorts both lists and reapplies saved checks; the map is not cleared, so keys
	 * from earlier saved data that are not recipe ingredients remain.
	 */
	public void updateRecipe(SavedRecipeData savedRecipeData)
	{
		initIngredients(savedRecipeData);
		notifyDataSetChanged();
	}

	/**
	 * Flips the stored state; id must already be a key, since its value is unboxed.
	 */
	public void toggleIngredient(String id)
	{
		boolean newState = !mCheckIngredients.get(id);
		mCheckIngredients.put(id, newState);
		notifyDataSetChanged();

		AnalyticsTracker.trackIngredientToggled(mContext, mRecipe.getLocalizedTitle().getEn(), mRecipe.getRtype(), mRetailerId);
	}

	/**
	 * Publishes retailer, total price, portions and calories into static AnalyticsTracker fields.
	 * Being final, the call from the constructor cannot reach a subclass override.
	 */
	final void updateTrackerData()
	{
		AnalyticsTracker.trackedRetailerId = mRetailerId;
		AnalyticsTracker.trackedPrice = getTotalPrice();
		AnalyticsTracker.trackedPortions = mPortions;
		AnalyticsTracker.trackedCalories = mRecipe.getRecipeNutrition().getCalories();
	}

	public int getPortions()
	{
		return mPortions;
	}

	/**
	 * Setting both values means the next portion draw shows no fade-out; there is no range check
	 * and the list is not refreshed here.
	 */
	public void setPortions(int mPortions)
	{
		this.mPreviousPortion = mPortions;
		this.mPortions = mPortions;
	}

	public String getRetailerId()
	{
		return mRetailerId;
	}

	/**
	 * Returns the adapter's own map, not a copy, so changes made by callers show in the checkboxes
	 * on the next draw.
	 */
	public HashMap<String, Boolean> getCheckedIngredients()
	{
		return mCheckIngredients;
	}

	/**
	 * Implemented by mOnTabClickListener, which receives the id of the newly chosen retailer.
	 */
	public interface OnTabClickListener
	{
		void onRetailerClick(String retailerId);
	}

	/**
	 * Each holder's annotated fields are filled by ButterKnife.bind from the row view, and the
	 * holder is stored as that view's tag for reuse.
	 */
	static class HeaderViewHolder
	{
		@BindView(R.id.ntr_recipe_detail_header_root)
		LinearLayout linearLayout;
		@BindView(R.id.ntr_recipe_view_text_row_adapter_details)
		NiceTextView authorComment;
		@BindView(R.id.ntr_recipe_view_cooking_time_text)
		NiceTextView time;
		@BindView(R.id.ntr_recipe_view_cooking_type_text)
		NiceTextView type;

		public HeaderViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	static class PersonsViewHolder
	{
		@BindView(R.id.ntr_recipe_detail_button_decrease_persons)
		ImageButton down;
		@BindView(R.id.ntr_recipe_detail_button_increase_persons)
		ImageButton up;
		@BindView(R.id.ntr_recipe_detail_amount_persons)
		NiceTextView persons;

		public PersonsViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	static class IngredientsRegularHeaderViewHolder
	{
		@BindView(R.id.ntr_recipe_view_ingredients_price)
		NiceTextView price;

		public IngredientsRegularHeaderViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	static class IngredientRegularViewHolder
	{
		@BindView(R.id.rifi_product_name_and_quantity)
		NiceTextView needed;
		@BindView(R.id.rifi_product_available_quantities)
		NiceTextView avaidable;
		@BindView(R.id.rifi_product_price)
		NiceTextView price;
		@BindView(R.id.rifi_product_divider)
		ImageView divider;
		@BindView(R.id.rifi_checkbox_product)
		CheckBox owned;

		public IngredientRegularViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	static class ViewHolderIngredientBasic
	{
		@BindView(R.id.ribi_product_name_and_quantity)
		NiceTextView needed;
		@BindView(R.id.ribi_product_divider)
		ImageView divider;
		@BindView(R.id.ribi_checkbox_product)
		CheckBox owned;

		public ViewHolderIngredientBasic(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	static class NutritionViewHolder
	{
		@BindView(R.id.ntr_recipe_detail_ingredient_carbs)
		NutritionView nvCarbs;
		@BindView(R.id.ntr_recipe_detail_ingredient_protein)
		NutritionView nvProtain;
		@BindView(R.id.ntr_recipe_detail_ingredient_fat)
		NutritionView nvFat;
		@BindView(R.id.ntr_recipe_detail_ingredient_cal)
		NutritionView nvCal;

		public NutritionViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

	static class AuthorViewHolder
	{
		@BindView(R.id.ntr_recipe_adapter_author_name)
		NiceTextView name;
		@BindView(R.id.ntr_recipe_adapter_author_title)
		NiceTextView title;
		@BindView(R.id.ntr_recipe_adapter_author_description)
		NiceTextView description;
		@BindView(R.id.ntr_recipe_adapter_author_image)
		SimpleDraweeView profile;

		public AuthorViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}
}
