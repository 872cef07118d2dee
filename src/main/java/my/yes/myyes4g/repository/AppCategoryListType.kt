package my.yes.myyes4g.repository

import com.google.gson.reflect.TypeToken
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory

/**
 * The list type RegistrationApiCallback reads an array body of the app-category call as.
 */
class AppCategoryListType : TypeToken<List<ResponseGetAppCategory>>()
