/*
 * Holds one machine record, a subclass of Maquina, as a JavaBean. Every setter stores its value
 * and reports the change through the changeSupport inherited from the superclass, so registered
 * listeners see each edit. Identity comes only from the inherited idMaquina, which equals,
 * hashCode and isNew all read. The dmFabricante value drives the Master, NBN and GER family
 * checks. The detalhesCaracteristicasMedidora list backs the code lookups for classe and
 * classificação.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.BaundRate;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.ControleNumeracaoVolumeMedido;
import com.belrifen.antara.enums.DataBits;
import com.belrifen.antara.enums.FabricanteMedidora;
import com.belrifen.antara.enums.Parity;
import com.belrifen.antara.enums.PortaComm;
import com.belrifen.antara.enums.ScaleModel;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.StopBits;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class Medidora extends Maquina implements Serializable {

	/**
	 * cdMedidora carries a LookupFilter annotation with maxLenght 9, but it is a plain Integer
	 * here and nothing in this class enforces that limit.
	 */
	@LookupFilter(maxLenght = 9)
	private Integer                   cdMedidora;
	/**
	 * The three isMedidora checks read this field; when it is null, all three return false.
	 */
	private FabricanteMedidora        dmFabricante;
	private String                    txCompartilhamento;
	private String                    nmArquivoLeitura;           //Nome do arquivo de leitura da medidora
	private SimNao                    dmImportaDadosPeleaPele;    //importa pelaPele cadastradas na medidora
	/**
	 * The settings from parity down to checksum are only stored and returned here; no method in
	 * this class combines or checks them.
	 */
	private Parity                    parity;
	private BaundRate                 baundRate;
	private StopBits                  stopBits;
	private Long                      sleepTime;
	private PortaComm                 portaComm;
	private DataBits                  dataBits;
	private ScaleModel                scaleModel;
	private Integer                   checkCount;
	private Double tolerancia;
	private SimNao                    checksum;
	private Embalagem                 embalagem;
	/**
	 * It is typed as the empty MedidoraExtension interface, so any implementation can be attached,
	 * and this class never inspects it.
	 */
	private MedidoraExtension         medidoraExtension;
	private ControleNumeracaoVolumeMedido dmControleNumeracaoVolumeMedido;
	/**
	 * Both lists are kept by reference: the setters store the list passed in, so later edits to
	 * that list by the caller show through the getters without firing any event.
	 */
	private List<RomaneioMedidora> layoutRomaneioMedidora;
	/**
	 * findMedidoraDetalheByCodigo streams this list directly, so it must be non-null before any
	 * find call.
	 */
	private List<MedidoraDetalheCaracteristica> detalhesCaracteristicasMedidora;

	public Integer getCdMedidora() {
		return cdMedidora;
	}

	/**
	 * Java evaluates arguments left to right, so this.cdMedidora is read as the old value before
	 * the assignment runs, and the assignment expression supplies the new value. Every setter in
	 * this class uses this one-statement form. PropertyChangeSupport fires nothing when the old
	 * and new values are equal and non-null, so setting 5 over 5 is silent.
	 */
	public void setCdMedidora(Integer cdMedidora) {
		changeSupport.firePropertyChange("cdMedidora"
		                                , this.cdMedidora
		                                , this.cdMedidora = cdMedidora);
	}

	public FabricanteMedidora getDmFabricante() {
		return dmFabricante;
	}

	public void setDmFabricante(FabricanteMedidora dmFabricante) {
		changeSupport.firePropertyChange("dmFabricante"
		                                , this.dmFabricante
		                                , this.dmFabricante = dmFabricante);
	}

	public String getTxCompartilhamento() {
		return txCompartilhamento;
	}

	public void setTxCompartilhamento(String txCompartilhamento) {
		changeSupport.firePropertyChange("txCompartilhamento"
		                                , this.txCompartilhamento
		                                , this.txCompartilhamento = txCompartilhamento);
	}

	public String getNmArquivoLeitura() {
		return nmArquivoLeitura;
	}

	public void setNmArquivoLeitura(String nmArquivoLeitura) {
		changeSupport.firePropertyChange("nmArquivoLeitura"
				, this.nmArquivoLeitura
				, this.nmArquivoLeitura = nmArquivoLeitura);
	}

	public SimNao getDmImportaDadosPeleaPele() {
		return dmImportaDadosPeleaPele;
	}

	public void setDmImportaDadosPeleaPele(SimNao dmImportaDadosPeleaPele) {
		changeSupport.firePropertyChange("dmImportaDadosPeleaPele"
				                        , this.dmImportaDadosPeleaPele
		                                , this.dmImportaDadosPeleaPele = dmImportaDadosPeleaPele);
	}

	public Parity getParity() {
		return parity;
	}

	public void setParity(Parity parity) {
		changeSupport.firePropertyChange("parity"
		                                , this.parity
		                                , this.parity = parity);
	}

	public BaundRate getBaundRate() {
		return baundRate;
	}

	public void setBaundRate(BaundRate baundRate) {
		changeSupport.firePropertyChange("baundRate"
		                                , this.baundRate
		                                , this.baundRate = baundRate);
	}

	public StopBits getStopBits() {
		return stopBits;
	}

	public void setStopBits(StopBits stopBits) {
		changeSupport.firePropertyChange("stopBits"
		                                , this.stopBits
		                                , this.stopBits = stopBits);
	}

	public Long getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(Long sleepTime) {
		changeSupport.firePropertyChange("sleepTime"
		                                , this.sleepTime
		                                , this.sleepTime = sleepTime);
	}

	public PortaComm getPortaComm() {
		return portaComm;
	}

	public void setPortaComm(PortaComm portaComm) {
		changeSupport.firePropertyChange("portaComm"
		                                , this.portaComm
		                                , this.portaComm = portaComm);
	}

	public DataBits getDataBits() {
		return dataBits;
	}

	public void setDataBits(DataBits dataBits) {
		changeSupport.firePropertyChange("dataBits"
		                                , this.dataBits
		                                , this.dataBits = dataBits);
	}

	public ScaleModel getScaleModel() {
		return scaleModel;
	}

	public void setScaleModel(ScaleModel scaleModel) {
		changeSupport.firePropertyChange("scaleModel"
		                                , this.scaleModel
		                                , this.scaleModel = scaleModel);
	}

	public Integer getCheckCount() {
		return checkCount;
	}

	public void setCheckCount(Integer checkCount) {
		changeSupport.firePropertyChange("checkCount"
		                                , this.checkCount
		                                , this.checkCount = checkCount);
	}

	public Double getTolerancia() {
		return tolerancia;
	}

	public void setTolerancia(Double tolerancia) {
		changeSupport.firePropertyChange("tolerancia"
		                                , this.tolerancia
		                                , this.tolerancia = tolerancia);
	}

	public SimNao getChecksum() {
		return checksum;
	}

	public void setChecksum(SimNao checksum) {
		changeSupport.firePropertyChange("checksum"
		                                , this.checksum
		                                , this.checksum = checksum);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		changeSupport.firePropertyChange("embalagem"
		                                , this.embalagem
		                                , this.embalagem = embalagem);
	}

	public MedidoraExtension getMedidoraExtension() { return medidoraExtension; }

	public void setMedidoraExtension(MedidoraExtension medidoraExtension) {
		changeSupport.firePropertyChange("medidoraExtension"
				                        , this.medidoraExtension
				                        , this.medidoraExtension = medidoraExtension);
	}

	public ControleNumeracaoVolumeMedido getDmControleNumeracaoVolumeMedido() {
		return dmControleNumeracaoVolumeMedido;
	}

	public void setDmControleNumeracaoVolumeMedido(ControleNumeracaoVolumeMedido dmControleNumeracaoVolumeMedido) {
		changeSupport.firePropertyChange("dmControleNumeracaoVolumeMedido"
												, this.dmControleNumeracaoVolumeMedido
												, this.dmControleNumeracaoVolumeMedido = dmControleNumeracaoVolumeMedido);
	}

	public List<RomaneioMedidora> getLayoutRomaneioMedidora() { return layoutRomaneioMedidora; }

	/**
	 * Because the event compares values with equals, replacing a list with a different list of
	 * equal contents fires no event.
	 */
	public void setLayoutRomaneioMedidora(List<RomaneioMedidora> layoutRomaneioMedidora) {
		changeSupport.firePropertyChange("layoutRomaneioMedidora"
							,   this.layoutRomaneioMedidora
				            ,   this.layoutRomaneioMedidora = layoutRomaneioMedidora);
	}

	public List<MedidoraDetalheCaracteristica> getDetalhesCaracteristicasMedidora() {
		return detalhesCaracteristicasMedidora;
	}

	public void setDetalhesCaracteristicasMedidora(List<MedidoraDetalheCaracteristica> detalhesCaracteristicasMedidora) {
		changeSupport.firePropertyChange("detalhesCaracteristicasMedidora"
				, this.detalhesCaracteristicasMedidora
				, this.detalhesCaracteristicasMedidora = detalhesCaracteristicasMedidora);
	}

	/**
	 * Equality rests only on idMaquina. An instance is always equal to itself, but two distinct
	 * instances are equal only when both ids are set and match, so distinct instances with null
	 * ids are never equal, even when all their fields are identical. Subclass instances pass the
	 * instanceof test and compare by id the same way.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof Medidora)) return false;
		final Medidora castedObj = (Medidora)o;

		if (getIdMaquina() != null && castedObj.getIdMaquina() != null) {
			return getIdMaquina().equals(castedObj.getIdMaquina());
		} else {
			return false;
		}
	}

	/**
	 * This hash rests on idMaquina alone, the same field equals reads, so equal instances always
	 * hash alike.
	 */
	@Override
	public int hashCode() {
		return getIdMaquina() == null ? 0 : getIdMaquina().hashCode();
	}

	/**
	 * The output covers only cdMedidora through dmImportaDadosPeleaPele; idMaquina, the remaining
	 * settings, the lists and the extension are left out. Each label starts with a space, so the
	 * output reads like "[Medidora:  cdMedidora: 7 dmFabricante: null ...]", with two spaces after
	 * the first colon.
	 */
	@Override
	public String toString() {
		final StringBuffer result = new StringBuffer();

		result.append("[");
		result.append("Medidora: ");
		result.append(" cdMedidora: ");
		result.append(this.cdMedidora);
		result.append(" dmFabricante: ");
		result.append(this.dmFabricante);
		result.append(" txCompartilhamento: ");
		result.append(this.txCompartilhamento);
		result.append(" nmArquivoLeitura: ");
		result.append(this.nmArquivoLeitura);
		result.append(" dmImportaDadosPeleaPele: ");
		result.append(this.dmImportaDadosPeleaPele);
		result.append("]");

		return result.toString();
	}

	/**
	 * This returns true while no idMaquina is set, the same state in which equals treats distinct
	 * instances as unequal and hashCode yields 0.
	 */
	public boolean isNew() {
		return this.getIdMaquina() == null;
	}

	/**
	 * Calling equals on the constant keeps this null-safe: when dmFabricante is null, each
	 * comparison is false rather than throwing. Two constants count as Master.
	 */
	public boolean isMedidoraMaster(){
		return FabricanteMedidora.MASTER_V_1.equals(dmFabricante) ||
				FabricanteMedidora.MASTER_V_2.equals(dmFabricante);
	}

	/**
	 * Four constants count as NBN; any other value, or null, gives false.
	 */
	public boolean isMedidoraNBN() {
		return FabricanteMedidora.NBN_V_1.equals(dmFabricante) ||
				FabricanteMedidora.NBN_V_11_2.equals(dmFabricante) ||
				FabricanteMedidora.NBN_V_11_5.equals(dmFabricante) ||
				FabricanteMedidora.NBN_MS_408_E.equals(dmFabricante)
				;
	}

	public boolean isMedidoraGER() {
		return FabricanteMedidora.GER.equals(dmFabricante);
	}

	/**
	 * This is findMedidoraDetalheByCodigo fixed to CaracteristicaEnum.CLASSE.
	 */
	public MedidoraDetalheCaracteristica findClasseByCodigo(final String cdClasse) {
		return findMedidoraDetalheByCodigo(cdClasse, CaracteristicaEnum.CLASSE);
	}

	/**
	 * This is findMedidoraDetalheByCodigo fixed to CaracteristicaEnum.CLASSIFICACAO.
	 */
	public MedidoraDetalheCaracteristica findClassificacaoByCodigo(final String cdClassificacao) {
		return findMedidoraDetalheByCodigo(cdClassificacao, CaracteristicaEnum.CLASSIFICACAO);
	}

	/**
	 * Returns the first entry whose linked DetalheCaracteristica belongs to the characteristic of
	 * caracteristicaEnum and whose own code equals cdDetalhe, or null when none matches. It reads
	 * the characteristic through detalheCaracteristica, not through the entry's dmCaracteristica.
	 * For example, findClasseByCodigo("A1") over the entries (CLASSIFICACAO, "A1") and (CLASSE,
	 * "A1") returns the second one. Each entry needs a non-null detalheCaracteristica chain, and
	 * its code is checked only after the id matches. A null cdDetalhe matches nothing.
	 */
	public MedidoraDetalheCaracteristica findMedidoraDetalheByCodigo(final String cdDetalhe, final CaracteristicaEnum caracteristicaEnum) {
		return getDetalhesCaracteristicasMedidora().stream()
				                .filter(detalhe -> detalhe.getDetalheCaracteristica().getCaracteristica().getIdCaracteristica() == caracteristicaEnum.getIdCaracteristica()
								                                   && detalhe.getCdMedidoraDetalheCaracteristica().equals(cdDetalhe))
								.findFirst()
				        .orElse(null);
	}
}
