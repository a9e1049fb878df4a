/*
 * Turns response objects into Realm model objects through toRealmObject extension functions. Each
 * call builds new objects. Nullable nested responses stay null, and collections become fresh realm
 * lists. Some collections are converted element by element. Others, such as tags, step videos and
 * survey answers, are added unchanged because they already hold model types.
 * RecipeResponse.toRealmObject follows the deepest path: steps, retailers, ingredients (then their
 * products and measures), author, dates, drink recommendation, kitchen appliance and utensils.
 * DailyResponse holds the four lists whose elements these functions convert.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.DateModel
import com.zalravia.core.data.model.DrinkRecommendation
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.KitchenAppliance
import com.zalravia.core.data.model.MeasuresSuggestions
import com.zalravia.core.data.model.Product
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Step
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.SurveyAnswer
import com.zalravia.core.data.model.Tag
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.Timer
import com.zalravia.core.data.model.Video
import com.zalravia.core.data.model.recipe.CookingUtensil
import io.realm.kotlin.ext.realmListOf
import java.util.Date

/**
 * None of the four lists has a default or is nullable, so each must be given, even if empty.
 */
data class DailyResponse(
        var recipes: List<RecipeResponse>,
        var intros: List<FoodblogCampaignResponse>,
        var campaigns: List<CampaignResponse>,
        var surveys: List<SurveyResponse>
)

/**
 * Copies every author field one to one, with no renaming or conversion. Each call returns a new
 * Author, so two recipes with the same author get separate objects.
 */
fun AuthorResponse.toRealmObject(): Author {
    val author = Author()
    author.id = id
    author.name = name
    author.title = title
    author.desc = desc;
    author.isSponsor = isSponsor
    author.facebook = facebook
    author.instagram = instagram
    author.twitter = twitter
    author.pinterest = pinterest
    author.link = link
    author.authorImage = authorImage
    author.description = description
    author.freeUserRecipeAccess = freeUserRecipeAccess
    return author
}

/**
 * Copies scalar fields and the image directly. Only the publish dates are converted, each Date
 * becoming a DateModel.
 */
fun CampaignResponse.toRealmObject(): Campaign {
    val campaign = Campaign()
    campaign.id = id
    campaign.title = title
    campaign.link = link
    campaign.displayLink = displayLink
    campaign.description = description
    campaign.country = country
    campaign.trackingLink = trackingLink
    campaign.isSponsored = isSponsored
    campaign.typ = typ
    // An empty publishDates gives an empty list, not null.
    val publishDateList = realmListOf<DateModel>()
    val converted = publishDates.map { it.toRealmObject() }
    publishDateList.addAll(converted)
    campaign.publishDates = publishDateList
    campaign.image = image
    campaign.isCurrent = isCurrent
    campaign.isWeeklySpecial = isWeeklySpecial
    return campaign
}

/**
 * Tags are added as they are, unlike dates or products, which are converted first.
 */
fun TagGroupResponse.toRealmObject(): TagGroup {
    val tagGroup = TagGroup()
    tagGroup.title = title
    tagGroup.filterType = filterType
    val tagList = realmListOf<Tag>()
    tagList.addAll(tags)
    tagGroup.tags = tagList
    return tagGroup
}

fun CookingUtensilResponse.toRealmObject(): CookingUtensil {
    val cookingUtensil = CookingUtensil()
    cookingUtensil.id = id
    cookingUtensil.imageUrl = imageUrl
    cookingUtensil.title = title
    return cookingUtensil
}

/**
 * A null author stays null rather than becoming an empty Author. authorId is copied separately, so
 * nothing checks it against author.
 */
fun FoodblogCampaignResponse.toRealmObject(): FoodblogCampaign {
    val foodblogCampaign = FoodblogCampaign()
    foodblogCampaign.id = id
    foodblogCampaign.authorId = authorId
    foodblogCampaign.description = description
    foodblogCampaign.author = author?.toRealmObject()
    foodblogCampaign.image = image
    foodblogCampaign.title = title
    foodblogCampaign.isCurrent = isCurrent
    val publishDateList = realmListOf<DateModel>()
    val converted = publishDates.map { it.toRealmObject() }
    publishDateList.addAll(converted)
    foodblogCampaign.publishDates = publishDateList
    return foodblogCampaign
}

/**
 * Notes keep their order in a new string list, while image and productUrl pass through unchanged.
 */
fun KitchenApplianceResponse.toRealmObject(): KitchenAppliance {
    val kitchenAppliance = KitchenAppliance()
    kitchenAppliance.title = title
    kitchenAppliance.image = image
    kitchenAppliance.productUrl = productUrl
    val noteList = realmListOf<String>()
    noteList.addAll(notes)
    kitchenAppliance.notes = noteList
    return kitchenAppliance
}

/**
 * The response's ingredient is wrapped in a new RecipeIngredient that sets only ingredient,
 * leaving its measure and quantity fields at their defaults. The wrapper is created even when
 * ingredient is null, so recipeIngredient is never null here.
 */
fun DrinkRecommendationResponse.toRealmObject(): DrinkRecommendation {
    val drinkRecommendation = DrinkRecommendation()
    val noteList = realmListOf<String>()
    noteList.addAll(notes)
    drinkRecommendation.notes = noteList
    drinkRecommendation.sponsoredProductId = sponsoredProductId
    val recipeIngredient = RecipeIngredient()
    recipeIngredient.ingredient = ingredient?.toRealmObject()
    drinkRecommendation.recipeIngredient = recipeIngredient
    return drinkRecommendation
}

/**
 * Keeps the de and en suggestions apart, each in its own list in the received order.
 */
fun MeasuresSuggestionsResponse.toRealmObject(): MeasuresSuggestions {
    val measuresSuggestions = MeasuresSuggestions()
    val deList = realmListOf<String>()
    deList.addAll(de)
    measuresSuggestions.de = deList
    val enList = realmListOf<String>()
    enList.addAll(en)
    measuresSuggestions.en = enList
    return measuresSuggestions
}

/**
 * Assigns ingredient, retailer and image without any conversion call, unlike the nested objects of
 * ingredients and recipes.
 */
fun ProductResponse.toRealmObject(): Product {
    val product = Product()
    product.id = id
    product.title = title
    product.ingredient = ingredient
    product.retailer = retailer
    product.price = price
    product.priceOffer = priceOffer
    product.newQuantity = newQuantity
    product.measure = measure
    product.image = image
    return product
}

fun RetailerResponse.toRealmObject(): Retailer {
    val retailer = Retailer()
    retailer.id = id
    retailer.key = key
    retailer.name = name
    retailer.retailerImage = retailerImage
    retailer.status = status
    retailer.typ = typ
    retailer.country = country
    retailer.priceUpdate = priceUpdate
    retailer.mapStatus = mapStatus
    retailer.discount = discount
    return retailer
}

/**
 * Metric and imperial values are copied as given, with no unit conversion between them. The nested
 * ingredient is converted, or left null when absent.
 */
fun RecipeIngredientResponse.toRealmObject(): RecipeIngredient {
    val recipeIngredient = RecipeIngredient()
    recipeIngredient.measure = measure
    recipeIngredient.metricQuantity = metricQuantity
    recipeIngredient.metricMeasure = metricMeasure
    recipeIngredient.imperialQuantity = imperialQuantity
    recipeIngredient.imperialMeasure = imperialMeasure
    recipeIngredient.imperialProductQuantity = imperialProductQuantity
    recipeIngredient.imperialProductMeasure = imperialProductMeasure
    recipeIngredient.ingredient = ingredient?.toRealmObject()
    return recipeIngredient
}

fun IngredientResponse.toRealmObject(): Ingredient {
    val ingredient = Ingredient()
    ingredient.id = id
    ingredient.typ = typ
    ingredient.title = title
    ingredient.numberTitle = numberTitle
    ingredient.uncountableTitle = uncountableTitle
    ingredient.category = category
    ingredient.key = key
    val productList = realmListOf<Product>()
    // Each product is converted before it is added, so an ingredient with three products yields
    // three new Product objects.
    val converted = products.map { it.toRealmObject() }
    productList.addAll(converted)
    ingredient.products = productList

    ingredient.image = image
    ingredient.synonym = synonym
    ingredient.note = note

    // Null measures stays null rather than becoming an empty MeasuresSuggestions.
    ingredient.measures = measures?.toRealmObject()
    return ingredient
}

/**
 * A step's ingredients, videos and timers are added without conversion, so they must already be
 * StepIngredient, Video and Timer values.
 */
fun StepResponse.toRealmObject(): Step {
    val step = Step()
    step.title = title

    val ingredientList = realmListOf<StepIngredient>()
    ingredientList.addAll(ingredients)
    step.ingredients = ingredientList

    step.image = image

    val videoList = realmListOf<Video>()
    videoList.addAll(videos)
    step.videos = videoList

    val timerList = realmListOf<Timer>()
    timerList.addAll(timers)
    step.timers = timerList

    step.videoId =videoId
    return step
}

fun SurveyResponse.toRealmObject(): Survey {
    val survey = Survey()
    survey.id = id
    survey.title = title
    survey.description = description
    val surveyAnswerList = realmListOf<SurveyAnswer>()
    val surveyAnswers = answers
    // A null answers gives the survey an empty answer list, so survey.answers is never null after
    // this.
    if (surveyAnswers != null) {
        surveyAnswerList.addAll(surveyAnswers)
    }
    survey.answers = surveyAnswerList
    survey.publishDate = publishDate?.toRealmObject()
    survey.publishDuration = publishDuration
    survey.isCurrent = isCurrent
    // The response flag voted is stored as isVoted.
    survey.isVoted = voted
    return survey
}

fun RecipeResponse.toRealmObject(): Recipe {
    val recipe = Recipe()
    recipe.id = id
    // Each list is rebuilt in a fresh realmListOf() list, and addAll keeps the response order.
    // Images are added as received, without conversion.
    val imageList = realmListOf<Image>()
    // this. is needed because the local imageList shadows the response property; without it the
    // local list would be added to itself.
    imageList.addAll(this.imageList)
    recipe.imageList = imageList
    recipe.title = title
    recipe.rtype = rtype
    recipe.cookingTime = cookingTime
    recipe.permanent = permanent
    recipe.fullObject = fullObject
    recipe.preparationTime = preparationTime

    val stepList = realmListOf<Step>()
    // Steps keep their order, and each step brings along its own ingredient, video and timer
    // lists.
    val convertedSteps = steps.map { it.toRealmObject() }
    stepList.addAll(convertedSteps)
    recipe.steps = stepList

    recipe.gdocs = gdocs

    val retailerList = realmListOf<Retailer>()
    val convertedRetailers = retailers.map { it.toRealmObject() }
    retailerList.addAll(convertedRetailers)
    recipe.retailers = retailerList

    val recipeIngredientList = realmListOf<RecipeIngredient>()
    val convertedIngredients = ingredients.map { it.toRealmObject() }
    recipeIngredientList.addAll(convertedIngredients)
    recipe.ingredients = recipeIngredientList

    val activeTagsList = realmListOf<String>()
    activeTagsList.addAll(activeTags)
    recipe.activeTags = activeTagsList
    recipe.activeTagsString = activeTagsString

    // The response has one author but the recipe stores a list, so a present author gives a
    // one-element list and a null one gives an empty list.
    val authors = realmListOf<Author>()
    if (author != null) {
        authors.add(author!!.toRealmObject())
    }
    recipe.authors = authors

    val publishDateList = realmListOf<DateModel>()
    val convertedDates = publishDates.map { it.toRealmObject() }
    publishDateList.addAll(convertedDates)
    recipe.publishDates = publishDateList

    recipe.specialText = specialText
    recipe.authorComment = authorComment
    recipe.additionalTipp = additionalTipp

    recipe.recipeNutrition = recipeNutrition

    recipe.uid = uid
    recipe.notes = notes
    recipe.country = country
    // Creation and update dates are stored as toString() text rather than through
    // Date.toRealmObject, so their format follows the response values' own toString().
    recipe.creationDate = creationDate.toString()
    recipe.updateDate = updateDate.toString()
    // sponsorName is stored in the field named sponsored.
    recipe.sponsored = sponsorName
    recipe.sponsorTitle = sponsorTitle
    recipe.price = price
    recipe.kcal = kcal
    recipe.favoriteCount = favoriteCount
    recipe.trackingLink = trackingLink

    recipe.favoriteDate = favoriteDate

    recipe.isFavorite = isFavorite
    recipe.deleteDate = deleteDate

    recipe.isCurrent = isCurrent
    recipe.isDeleted = isDeleted

    recipe.ingredientTags = ingredientTags

    recipe.feature = feature

    // A null drink recommendation or kitchen appliance stays null; a present one is converted into
    // a new object.
    recipe.drinkRecommendation = drinkRecommendation?.toRealmObject()
    recipe.kitchenAppliance = kitchenAppliance?.toRealmObject()

    recipe.fixedPortionCount = fixedPortionCount
    recipe.onlineOrderingIsActive = onlineOrderingIsActive
    recipe.recipeRating = recipeRating
    recipe.isPaidRecipe = isPaidRecipe
    recipe.isWeeklySpecial = isWeeklySpecial

    val cookingUtensilList = realmListOf<CookingUtensil>()
    // Each utensil becomes a new CookingUtensil; an empty cookingUtensils gives an empty list.
    val convertedUtensils = cookingUtensils.map { it.toRealmObject() }
    cookingUtensilList.addAll(convertedUtensils)
    recipe.cookingUtensils = cookingUtensilList
    return recipe
}

/**
 * Stores the date as its millisecond count since the epoch, written as text. For example,
 * Date(1500) gives a DateModel whose date is "1500". The publishDates conversions above rely on
 * this.
 */
fun Date.toRealmObject(): DateModel {
    val dateRealm = DateModel()
    dateRealm.date = time.toString()
    return dateRealm
}
