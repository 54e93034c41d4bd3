/*
 * Pairs new and old FtOperacionalItemPackage objects in two parallel queues and, after validation,
 * passes each old item to its new counterpart for copying. add(new, old) keeps positions aligned,
 * while add(new) alone leaves the new list longer, so validate fails. updateFtPackagesInUse marks
 * every queued package as taken. updateFtOperacionaisProperties drains both queues in step.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.LinkedList;

/**
 * Classe para gerenciar os operacionais de sequencias distintas
 */
public class FtOperacionalSequencePackage {
	
	/**
	 * Threshold used by validate. With more than one pair, sequences are not compared; with
	 * exactly one pair, they must match.
	 */
	private final int AT_LEAST = 1;
	
	protected LinkedList<FtOperacionalItemPackage> operacionaisNewList = new LinkedList<FtOperacionalItemPackage>();
	protected LinkedList<FtOperacionalItemPackage> operacionaisOldList = new LinkedList<FtOperacionalItemPackage>();

	public void add(FtOperacionalItemPackage itemNew, FtOperacionalItemPackage itemOld) {
		this.operacionaisNewList.add(itemNew);
		this.operacionaisOldList.add(itemOld);
	}

	/**
	 * Marca os pacotes de operacionais novos e antigos como em uso.
	 */
	public void updateFtPackagesInUse() {
		for(FtOperacionalItemPackage itemPackage : this.operacionaisNewList) {
			itemPackage.inUse();
		}
		
		for(FtOperacionalItemPackage itemPackage : this.operacionaisOldList) {
			itemPackage.inUse();
		}
	}

	public void add(FtOperacionalItemPackage itemNew) {
		this.operacionaisNewList.add(itemNew);
	}

	public void updateFtOperacionaisProperties() {
		if(validate()) {
			while(CollectionsUtil.isNotEmpty(this.operacionaisNewList)) {
				// remove takes the head of each list, so the pair at the same position is handled
				// together. The loop empties both lists, so a second call finds nothing and does
				// nothing.
				this.operacionaisNewList.remove().updateFtOperacionaisProperties(
						this.operacionaisOldList.remove().getFtOperacionalItem());
			}
		}
	}

	/**
	 * Verifica se as listas de operacionais novos e antigos tem o mesmo tamanho e,
	 * havendo um so operacional, se as sequencias coincidem
	 */
	public boolean validate() {
		if(CollectionsUtil.isNotEmpty(this.operacionaisNewList) && 
				this.operacionaisNewList.size() == this.operacionaisOldList.size() ){
			// Example: three pairs pass outright. A single pair whose items have sequences 10 and
			// 20 fails, and so nothing is copied.
			return size() > AT_LEAST || seqFtOperacionaisIsEqual();
		}
		return false;
	}

	private boolean seqFtOperacionaisIsEqual() {
		// validate has already made this check, but the method keeps it so it stands on its own.
		if(operacionaisNewList.size() != operacionaisOldList.size()) {
			return false;
		}
		
		for(int i=0; i<operacionaisNewList.size(); i++) {
			FtOperacionalItem ftOperacionalItemNew = operacionaisNewList.get(i).getFtOperacionalItem();
			FtOperacionalItem ftOperacionalItemOld = operacionaisOldList.get(i).getFtOperacionalItem();
			// Compared with equals on the new item's value, position by position.
			if(!ftOperacionalItemNew.getSqFtOperacionalItem().equals(ftOperacionalItemOld.getSqFtOperacionalItem())) {
				return false;
			}
		}
		
		return true;
	}

	public int size() {
		return this.operacionaisNewList.size();
	}

}
