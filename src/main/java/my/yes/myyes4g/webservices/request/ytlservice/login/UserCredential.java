package my.yes.myyes4g.webservices.request.ytlservice.login;

import P5.ApiMember;
import P5.ApiKey;

/**
 * Both fields stay null until their setters run, and the password is held as a plain String.
 */
public class UserCredential
{
    @ApiMember @ApiKey("password")
    private String password;

    @ApiMember @ApiKey("yesId")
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
