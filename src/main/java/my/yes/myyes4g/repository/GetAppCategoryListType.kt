/*
 * Captures the generic List<ResponseGetAppCategory> type for Gson, so a JSON array deserializes
 * into that list.
 */
package my.yes.myyes4g.repository

import com.google.gson.reflect.TypeToken
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory

class GetAppCategoryListType : TypeToken<List<ResponseGetAppCategory>>()
