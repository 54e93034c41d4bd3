/*
 * Describes one BOM to send, keyed by an FtCor, with an action code and three flags computed at
 * construction. The flags record whether the color is new (no id) and whether the sheet's
 * situation moved from "A" to "I" or from "I" to "A" compared with fichaOld. Every constructor
 * calls setActionsStatus, so the flags reflect the fields given at that moment; later setters do
 * not recompute them.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.integracao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;

import java.util.ArrayList;
import java.util.List;

public class BomTemp implements Temp{
	
	private FtCor ftCor;
	private FichaTecnica fichaOld;
	private String action;
	private Empresa empresa;
	private Boolean deletePreviewVersion = false;
	private List<BomItemTemp> itens = new ArrayList<>();
	private Boolean inactivePriorVersion = false;
	private String dmSituacao;
	private Boolean isNewBOM;
	private Boolean updateActiveToInactive;
	private Boolean updateInactiveToActive;
	
	/**
	 * Copies the color, action and fichaOld but shares the same item list object, so items added
	 * through either BomTemp show in both. empresa is not copied, and the Boolean options keep
	 * their false defaults.
	 */
	public BomTemp(BomTemp bomTemp,String dmSituacao) {
		this.ftCor = bomTemp.getFtCor();
		this.action = bomTemp.getAction();
		this.fichaOld = bomTemp.getFichaOld();
		this.itens = bomTemp.getItens();
		this.dmSituacao = dmSituacao;
		setActionsStatus();
	}
	
	
	public BomTemp(FtCor ftCor, String action, String dmSituacao) {
		this.ftCor = ftCor;
		this.action = action;
		this.dmSituacao = dmSituacao;
		setActionsStatus();
	}
	
	public BomTemp(FtCor ftCor, String action, Empresa empresa, String dmSituacao) {
		this.ftCor = ftCor;
		this.action = action;
		this.empresa = empresa;
		this.dmSituacao = dmSituacao;
		setActionsStatus();
	}
	
	public BomTemp(FtCor cor, FichaTecnica fichaOld, Empresa empresa, String dmSituacao) {
		ftCor = cor;
		this.fichaOld = fichaOld;
		this.empresa = empresa;
		this.dmSituacao = dmSituacao;
		setActionsStatus();
		// The action follows the first flag that holds: new gives "C", active to inactive "I",
		// inactive to active "A", else "M". Example: a color with an id, fichaOld situation "A"
		// and current sheet "I" gives "I".
		if (isNewBOM()) {
			action = "C";
		} else if (updateActiveToInactive()) {
			action = "I";
		} else if (updateInactiveToActive()) {
			action = "A";
		} else {
			action = "M";
		}
	}
	
	private void setActionsStatus() {
		setIsNewBOM();
		setUpdateActiveToInactive();
		setUpdateInactiveToActive();
	}
	
	/**
	 * Método verifica se a ficha técnica é nova, <br>
	 * ou seja, se a cor ainda não possui id.
	 */
	public void setIsNewBOM() {
		isNewBOM = ftCor.getIdFtCor() == null;
	}
	
	/**
	 * Método verifica se ficha é atualizada 
	 * de Ativa para Inativa.
	 */
	public void setUpdateActiveToInactive() {
		// inactivePriorVersion forces true, but it is still false while the constructors run, so
		// it only matters if this method is called again after setInactivePriorVersion.
		if (inactivePriorVersion) {
			updateActiveToInactive = true;
		} else if (this.fichaOld == null) {
			updateActiveToInactive = false;
		} else {
			// Needs the whole chain from ftCor to the current FichaTecnica to be non-null whenever
			// fichaOld is set.
			updateActiveToInactive = "A".equals(fichaOld.getDmSituacao())
					&& ("I".equals(ftCor.getFtTonalidade().getFtProcedencia()
							.getFtFase().getFichaTecnica().getDmSituacao()));
		}
	}
	
	/**
	 * Método verifica se ficha é atualizada 
	 * de Inativa para Ativa.
	 */
	public void setUpdateInactiveToActive() {
		if (fichaOld == null) {
			updateInactiveToActive = false;
		} else {
			updateInactiveToActive = "I".equals(fichaOld.getDmSituacao()) &&
					  ("A").equals(ftCor.getFtTonalidade().getFtProcedencia()
								.getFtFase().getFichaTecnica().getDmSituacao());
		}
	}
	
	/**
	 * The three boolean getters unbox the flags set by setActionsStatus.
	 */
	public boolean isNewBOM() {
		return this.isNewBOM;
	}

	public boolean updateActiveToInactive() {
		return this.updateActiveToInactive;
	}

	public boolean updateInactiveToActive() {
		return this.updateInactiveToActive;
	}

	
	@Override
	public String getAction() {
		return action;
	}
	
	public FtCor getFtCor() {
		return ftCor;
	}
	
	public List<BomItemTemp> getItens() {
		return itens;
	}
	
	public void setItens(List<BomItemTemp> itens) {
		this.itens = itens;
	}
	
	public void setAction(String action) {
		this.action = action;
	}

	public Boolean getDeletePreviewVersion() {
		return deletePreviewVersion;
	}

	public void setDeletePreviewVersion(Boolean deletePreviewVersion) {
		this.deletePreviewVersion = deletePreviewVersion;
	}
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public FichaTecnica getFichaOld() {
		return fichaOld;
	}

	public void setFichaOld(FichaTecnica fichaOld) {
		this.fichaOld = fichaOld;
	}

	public Boolean getInactivePriorVersion() {
		return inactivePriorVersion;
	}

	public void setInactivePriorVersion(Boolean inactivePriorVersion) {
		this.inactivePriorVersion = inactivePriorVersion;
	}


	public String getDmSituacao() {
		return dmSituacao;
	}


	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

}
