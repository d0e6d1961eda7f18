/*
 * A serializable container pairing one AwardModel with a list of AwardModels. The setter stores
 * the given list reference as is, and serializing it works because AwardModel is itself
 * Serializable.
 */
package cn.midelor.enterprise.bussiness.model;

import java.io.Serializable;
import java.util.List;

public class AwardModelList implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * awardModel and awardModelList are independent; nothing requires the single model to appear
	 * in the list.
	 */
	private AwardModel awardModel;
	private List<AwardModel> awardModelList;

	public AwardModel getAwardModel() {
		return awardModel;
	}

	public void setAwardModel(AwardModel awardModel) {
		this.awardModel = awardModel;
	}

	public List<AwardModel> getAwardModelList() {
		return awardModelList;
	}

	public void setAwardModelList(List<AwardModel> awardModelList) {
		this.awardModelList = awardModelList;
	}
	
}
