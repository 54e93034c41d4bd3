/*
 * Holds the goods totals of a billing instruction: gross and net weight, number of volumes and a
 * packaging text, as a bean with one getter and setter per field and no logic.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

public class InstrucaoFaturamentoReAcmMercadView {
    private Double totalPesoBruto;
    private Double totalPesoLiquido;
    /**
     * A Long, unlike the Double weights, so the volume count holds whole numbers only.
     */
    private Long qtVolumes;
    private String txEmbalagens;









	public Double getTotalPesoBruto() {
		return totalPesoBruto;
	}









	public void setTotalPesoBruto(Double totalPesoBruto) {
		this.totalPesoBruto = totalPesoBruto;
	}









	public Double getTotalPesoLiquido() {
		return totalPesoLiquido;
	}









	public void setTotalPesoLiquido(Double totalPesoLiquido) {
		this.totalPesoLiquido = totalPesoLiquido;
	}









	public Long getQtVolumes() {
		return qtVolumes;
	}









	public void setQtVolumes(Long qtVolumes) {
		this.qtVolumes = qtVolumes;
	}









	public String getTxEmbalagens() {
		return txEmbalagens;
	}









	public void setTxEmbalagens(String txEmbalagens) {
		this.txEmbalagens = txEmbalagens;
	}
   
}
