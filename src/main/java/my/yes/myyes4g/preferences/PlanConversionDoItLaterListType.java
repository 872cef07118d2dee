/*
 * Gson TypeToken that keeps the List<PlanConversionDoItLater> element type for preference
 * deserialization.
 */
package my.yes.myyes4g.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import my.yes.myyes4g.model.PlanConversionDoItLater;

class PlanConversionDoItLaterListType extends TypeToken<List<PlanConversionDoItLater>> {
}
