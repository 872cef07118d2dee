/*
 * Declares a Gson TypeToken that keeps the full List<CountryCodeList> type, so preference data can
 * be deserialized despite generic erasure.
 */
package my.yes.myyes4g.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList;

class CountryCodeListType extends TypeToken<List<CountryCodeList>> {
}
