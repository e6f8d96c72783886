/*
 * Carries one user's account and business profile as strings, with plain accessors and no
 * validation. Two beans count as equal when their chrDocNo values match, whatever their other
 * fields hold. Because it is Serializable and holds only String fields, an instance can be written
 * with Java serialization, for example into an Intent extra or a Bundle.
 */
package core.com.udyogbodh.beans;

import java.io.Serializable;

public class UserBean implements Serializable{

	private String result;
	private String actionFlag;
	private String chrDocNo;
	private String chrUserId;
	private String chrContact1;
	private String chrContact2;
	private String chrEmail;
	private String chrMembr_CatCD;
	private String chrDesignationCD;
	private String chrRegionCD;
	private String chrPowerTeamCD;
	private String chrChapterCD;
	private String chrSecurityCD;
	private String FirstTimeLogin;
	private String chrpassword;
	private String chrPhotoPath;
	private String chrPassword;
	private String chrKeyword;
	/**
	 * Only these two fields default to the empty string, so their getters return "" rather than
	 * null before any set call. Every other getter returns null until its field is set.
	 */
	private  String chrFullName = "";
	private String chrCompName = "";
	private String chrBusinessCategory;
	private String chrWebsite;
	private String chrAddress;
	private String chrBriefAboutBusiness;


	public String getChrKeyword() {
		return chrKeyword;
	}

	public void setChrKeyword(String chrKeyword) {
		this.chrKeyword = chrKeyword;
	}

	public String getChrFullName() {
		return chrFullName;
	}

	/**
	 * Stores the argument as given, so passing null replaces the empty-string default.
	 */
	public void setChrFullName(String chrFullName) {
		this.chrFullName = chrFullName;
	}

	/**
	 * Identity rests only on chrDocNo, so two beans with the same number but different names are
	 * equal. The argument's chrDocNo is the receiver of equals, so it must be set. This bean's own
	 * value may be null, which simply yields false. Any argument that is not a UserBean, null
	 * included, returns false.
	 */
	@Override
	public boolean equals(Object obj) {

		if(obj instanceof UserBean){
			if(((UserBean)obj).getChrDocNo().equals(chrDocNo)){
				return true;
			}else {
				return false;
			}
		}

		return false;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getActionFlag() {
		return actionFlag;
	}

	public void setActionFlag(String actionFlag) {
		this.actionFlag = actionFlag;
	}

	public String getChrDocNo() {
		return chrDocNo;
	}

	public void setChrDocNo(String chrDocNo) {
		this.chrDocNo = chrDocNo;
	}

	public String getChrUserId() {
		return chrUserId;
	}

	public void setChrUserId(String chrUserId) {
		this.chrUserId = chrUserId;
	}

	public String getChrContact1() {
		return chrContact1;
	}

	public void setChrContact1(String chrContact1) {
		this.chrContact1 = chrContact1;
	}

	public String getChrContact2() {
		return chrContact2;
	}

	public void setChrContact2(String chrContact2) {
		this.chrContact2 = chrContact2;
	}

	public String getChrEmail() {
		return chrEmail;
	}

	public void setChrEmail(String chrEmail) {
		this.chrEmail = chrEmail;
	}

	public String getChrMembr_CatCD() {
		return chrMembr_CatCD;
	}

	public void setChrMembr_CatCD(String chrMembr_CatCD) {
		this.chrMembr_CatCD = chrMembr_CatCD;
	}

	public String getChrDesignationCD() {
		return chrDesignationCD;
	}

	public void setChrDesignationCD(String chrDesignationCD) {
		this.chrDesignationCD = chrDesignationCD;
	}

	public String getChrRegionCD() {
		return chrRegionCD;
	}

	public void setChrRegionCD(String chrRegionCD) {
		this.chrRegionCD = chrRegionCD;
	}

	public String getChrPowerTeamCD() {
		return chrPowerTeamCD;
	}

	public void setChrPowerTeamCD(String chrPowerTeamCD) {
		this.chrPowerTeamCD = chrPowerTeamCD;
	}

	public String getChrChapterCD() {
		return chrChapterCD;
	}

	public void setChrChapterCD(String chrChapterCD) {
		this.chrChapterCD = chrChapterCD;
	}

	public String getChrSecurityCD() {
		return chrSecurityCD;
	}

	public void setChrSecurityCD(String chrSecurityCD) {
		this.chrSecurityCD = chrSecurityCD;
	}


	public String getFirstTimeLogin() {
		return FirstTimeLogin;
	}

	public void setFirstTimeLogin(String firstTimeLogin) {
		FirstTimeLogin = firstTimeLogin;
	}

	/**
	 * Reads and writes chrpassword with a lowercase p, which is a different field from
	 * chrPassword.
	 */
	public String getChrpassword() {
		return chrpassword;
	}

	public void setChrpassword(String chrpassword) {
		this.chrpassword = chrpassword;
	}

	public String getChrPhotoPath() {
		return chrPhotoPath;
	}

	public void setChrPhotoPath(String chrPhotoPath) {
		this.chrPhotoPath = chrPhotoPath;
	}

	public String getChrCompName() {
		return chrCompName;
	}

	/**
	 * As with setChrFullName, passing null here replaces the empty-string default.
	 */
	public void setChrCompName(String chrCompName) {
		this.chrCompName = chrCompName;
	}

	public String getChrBusinessCategory() {
		return chrBusinessCategory;
	}

	public void setChrBusinessCategory(String chrBusinessCategory) {
		this.chrBusinessCategory = chrBusinessCategory;
	}

	public String getChrWebsite() {
		return chrWebsite;
	}

	public void setChrWebsite(String chrWebsite) {
		this.chrWebsite = chrWebsite;
	}

	public String getChrAddress() {
		return chrAddress;
	}

	public void setChrAddress(String chrAddress) {
		this.chrAddress = chrAddress;
	}

	public String getChrBriefAboutBusiness() {
		return chrBriefAboutBusiness;
	}

	public void setChrBriefAboutBusiness(String chrBriefAboutBusiness) {
		this.chrBriefAboutBusiness = chrBriefAboutBusiness;
	}

	/**
	 * A second spelling of getChrKeyword that reads the same chrKeyword field, so a value set
	 * through either setter is seen by both getters.
	 */
	public String getChrkeyWord() {
		return chrKeyword;
	}

	/**
	 * Writes the same field as setChrKeyword, so whichever of the two setters is called last wins.
	 */
	public void setChrkeyWord(String chrKeyword) {
		this.chrKeyword = chrKeyword;
	}
}
