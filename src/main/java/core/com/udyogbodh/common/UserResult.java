/*
 * Gson mapping for a user response. The "result" key fills a single user, and "userList" and
 * "referencesList" fill two lists. A key absent from the JSON leaves its field null.
 */
package core.com.udyogbodh.common;

import com.google.gson.annotations.SerializedName;

import core.com.udyogbodh.beans.UserBean;

import java.util.List;

public class UserResult {

    @SerializedName("result")
    private UserBean objUser;

    @SerializedName("userList")
    private List<UserBean> lstUser;

    @SerializedName("referencesList")
    private List<UserBean> lstReferences;

    public UserBean getObjUser() {
        return objUser;
    }

    public void setObjUser(UserBean objUser) {
        this.objUser = objUser;
    }

    public List<UserBean> getLstUser() {
        return lstUser;
    }

    public void setLstUser(List<UserBean> lstUser) {
        this.lstUser = lstUser;
    }

    public List<UserBean> getLstReferences() {
        return lstReferences;
    }

    public void setLstReferences(List<UserBean> lstReferences) {
        this.lstReferences = lstReferences;
    }
}
