/*
 * Holds the yesId and password that Gson writes as a JSON login body, each set through its setter
 * beforehand.
 */
package my.yes.myyes4g.webservices.request.ytlservice.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserCredential
{
    /**
     * Left null until set; Gson by default drops null fields, so an unset value sends no key.
     */
    @Expose @SerializedName("password")
    private String password;

    @Expose @SerializedName("yesId")
    private String yesId;

    public String getPassword()
    {
        return this.password;
    }

    public String getYesId()
    {
        return this.yesId;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setYesId(String yesId)
    {
        this.yesId = yesId;
    }
}
