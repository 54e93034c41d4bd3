/*
 * Turns month-to-date invoice totals into monthly projections, per-area and percentage indicators,
 * and break-even figures for a management result view. A caller builds it with elapsed days,
 * working days in the month, fixed cost and row count, then fills the accumulated totals through
 * setters. Every derived getter recomputes from the fields on each call and caches nothing, so the
 * totals must be set before values are read. Projections scale a total by working days over
 * elapsed days, and most derived values chain other getters. Most getters return 0 instead of
 * dividing when their guard value is zero.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ProjecaoAnaliseResultadoGerencial implements Serializable {
	
	/**
	 * Divisor that getPrazoMedioNfs uses to average the summed totalPrazoMedioNf.
	 */
	private Integer linhas;
	// Projeção
	private Integer qtDiasDecorridos;
	private Integer qtDiasUteisMes;
	
	// Totais
	private Double totalQtAreaNf;
	private Double totalQtPecasNf;
	private Double totalValorTotalNf;
	private Double totalVlUnitarioNf;
	
	private Double totalValorLucroUnitarioPorAreaNf;
	private Double totalValorPeLucro;
	private Double totalValorTotalLucro;
	private Double totalValorTotalMargemContribuicao;
	private Double totalValorPeMcSobreFaturamento;
	private Double totalValorPeRecuperacaoCustoFixo;
	private Double totalPrazoMedioNf;
	
	// Parametros e valores
	private Double vlCustoFixo;
	
	/**
	 * All totals start at 0 so the zero guards in the getters can unbox them without null. The day
	 * counts and the fixed cost are stored as given, and a null in any of them throws
	 * NullPointerException when a getter unboxes it for the 0D comparison.
	 */
	public ProjecaoAnaliseResultadoGerencial(Integer qtDiasDecorridos, Integer qtDiasUteisMes,Double vlCustoFixo,
			Integer linhas){
		this.qtDiasDecorridos = qtDiasDecorridos;
		this.qtDiasUteisMes = qtDiasUteisMes;
		this.vlCustoFixo = vlCustoFixo;
		this.linhas = linhas;
		this.totalQtAreaNf = 0D;
		this.totalQtPecasNf = 0D;
		this.totalValorTotalNf = 0D;
		this.totalVlUnitarioNf = 0D;
		this.totalValorLucroUnitarioPorAreaNf = 0D;
		this.totalValorPeLucro = 0D;
		this.totalValorTotalLucro = 0D;
		this.totalValorTotalMargemContribuicao = 0D;
		this.totalValorPeMcSobreFaturamento = 0D;
		this.totalValorPeRecuperacaoCustoFixo = 0D;
		this.totalPrazoMedioNf = 0D;
	}
	
	public Integer getLinhas() {
		return linhas;
	}

	public void setLinhas(Integer linhas) {
		this.linhas = linhas;
	}

	public Integer getQtDiasDecorridos() {
		return qtDiasDecorridos;
	}
	
	public void setQtDiasDecorridos(Integer qtDiasDecorridos) {
		this.qtDiasDecorridos = qtDiasDecorridos;
	}
	
	public Integer getQtDiasUteisMes() {
		return qtDiasUteisMes;
	}
	
	public void setQtDiasUteisMes(Integer qtDiasUteisMes) {
		this.qtDiasUteisMes = qtDiasUteisMes;
	}
	
	public Double getTotalQtAreaNf() {
		return totalQtAreaNf;
	}
	
	public void setTotalQtAreaNf(Double totalQtAreaNf) {
		this.totalQtAreaNf = totalQtAreaNf;
	}
	
	public Double getTotalQtPecasNf() {
		return totalQtPecasNf;
	}
	
	public void setTotalQtPecasNf(Double totalQtPecasNf) {
		this.totalQtPecasNf = totalQtPecasNf;
	}
	
	public Double getTotalValorTotalNf() {
		return totalValorTotalNf;
	}
	
	public void setTotalValorTotalNf(Double totalValorTotalNf) {
		this.totalValorTotalNf = totalValorTotalNf;
	}
	
	public Double getTotalVlUnitarioNf() {
		return totalVlUnitarioNf;
	}
	
	public void setTotalVlUnitarioNf(Double totalVlUnitarioNf) {
		this.totalVlUnitarioNf = totalVlUnitarioNf;
	}
	
	public Double getTotalValorLucroUnitarioPorAreaNf() {
		return totalValorLucroUnitarioPorAreaNf;
	}
	
	public void setTotalValorLucroUnitarioPorAreaNf(
			Double totalValorLucroUnitarioPorAreaNf) {
		this.totalValorLucroUnitarioPorAreaNf = totalValorLucroUnitarioPorAreaNf;
	}
	
	public Double getTotalValorPeLucro() {
		return totalValorPeLucro;
	}
	
	public void setTotalValorPeLucro(Double totalValorPeLucro) {
		this.totalValorPeLucro = totalValorPeLucro;
	}
	
	public Double getTotalValorTotalLucro() {
		return totalValorTotalLucro;
	}
	
	public void setTotalValorTotalLucro(Double totalValorTotalLucro) {
		this.totalValorTotalLucro = totalValorTotalLucro;
	}
	
	public Double getTotalValorTotalMargemContribuicao() {
		return totalValorTotalMargemContribuicao;
	}
	
	public void setTotalValorTotalMargemContribuicao(
			Double totalValorTotalMargemContribuicao) {
		this.totalValorTotalMargemContribuicao = totalValorTotalMargemContribuicao;
	}
	
	public Double getTotalValorPeMcSobreFaturamento() {
		return totalValorPeMcSobreFaturamento;
	}
	
	public void setTotalValorPeMcSobreFaturamento(
			Double totalValorPeMcSobreFaturamento) {
		this.totalValorPeMcSobreFaturamento = totalValorPeMcSobreFaturamento;
	}
	
	public Double getTotalValorPeRecuperacaoCustoFixo() {
		return totalValorPeRecuperacaoCustoFixo;
	}
	
	public void setTotalValorPeRecuperacaoCustoFixo(
			Double totalValorPeRecuperacaoCustoFixo) {
		this.totalValorPeRecuperacaoCustoFixo = totalValorPeRecuperacaoCustoFixo;
	}	
	
	public Double getTotalPrazoMedioNf() {
		return totalPrazoMedioNf;
	}

	public void setTotalPrazoMedioNf(Double totalPrazoMedioNf) {
		this.totalPrazoMedioNf = totalPrazoMedioNf;
	}

	public Double getVlCustoFixo() {
		return vlCustoFixo;
	}
	
	public void setVlCustoFixo(Double vlCustoFixo) {
		this.vlCustoFixo = vlCustoFixo;
	}
	
	public Double getQtAreaNfProjecaoMensal(){
		// The Integer is unboxed and widened for the comparison with 0D. Example: area 200 over 10
		// elapsed days is 20 per day, and times 22 working days gives 440.
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getTotalQtAreaNf(),
							this.getQtDiasDecorridos(),10),
						this.getQtDiasUteisMes());
		}
	}
	
	/**
	 * The cost-recovery scenario reuses the monthly projection for area, pieces, invoice value and
	 * contribution margin. Only its profit, and the figures built on that profit, differ from the
	 * monthly scenario.
	 */
	public Double getQtAreaNfProjecaoRecupCustoOperacional(){
		return this.getQtAreaNfProjecaoMensal();
	}
	
	public Double getQtPecasNfProjecaoMensal(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getTotalQtPecasNf(),
							this.getQtDiasDecorridos(),10),
						this.getQtDiasUteisMes(),5);
		}
	}
	
	public Double getQtPecasNfProjecaoRecupCustoOperacional(){
		return this.getQtPecasNfProjecaoMensal();
	}	
	
	public Double getValorTotalNfProjecaoMensal(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getTotalValorTotalNf(),
							this.getQtDiasDecorridos(),10),
						this.getQtDiasUteisMes());
		}	
	}		
	
	public Double getValorTotalNfProjecaoRecupCustoOperacional(){
		return this.getValorTotalNfProjecaoMensal();
	}
	
	public Double getVlUnitarioNfProjecaoMensal(){
		// Projected value over projected area. Example: 8800 over 440 gives 20 per unit of area.
		if (this.getValorTotalNfProjecaoMensal() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getValorTotalNfProjecaoMensal(),
					this.getQtAreaNfProjecaoMensal(),10);
		}
	}
	
	public Double getVlUnitarioNfProjecaoRecupCustoOperacional(){
		if (this.getValorTotalNfProjecaoRecupCustoOperacional() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getValorTotalNfProjecaoRecupCustoOperacional(),
					this.getQtAreaNfProjecaoRecupCustoOperacional(),10);
		}
	}
	
	public Double getValorLucroUnitarioPorAreaNfProjecaoMensal(){
		if (this.getQtAreaNfProjecaoMensal() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir( 	
					this.getValorTotalLucroProjecaoMensal(),
					this.getQtAreaNfProjecaoMensal(),10);		
		}
	}
	
	public Double getValorLucroUnitarioPorAreaRecupCustoOperacional(){
		// The guard and the divisor use the monthly area projection, which equals the
		// cost-recovery area. The numerator is the cost-recovery profit.
		if (this.getQtAreaNfProjecaoMensal() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(	
					this.getValorTotalLucroRecupCustoOperacional(),
					this.getQtAreaNfProjecaoMensal(),10);		
		}
	}
	
	/**
	 * Projected monthly profit is divided by the projected invoice total, as in the
	 * RecupCustoOperacional variant below.
	 */
	public Double getValorPeLucroProjecaoMensal(){
		if (this.getValorTotalNfProjecaoMensal() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
						DecimalUtil.dividir(
								this.getValorTotalLucroProjecaoMensal(),
								this.getValorTotalNfProjecaoMensal(),10),
							100);		
		}		
	}
	
	public Double getValorPeLucroRecupCustoOperacional(){
		// The guard checks the accumulated invoice total, while the division uses the projected
		// one. Example: cost-recovery profit 1000 over projected value 8800, times 100, gives
		// about 11.36.
		if (this.getTotalValorTotalNf() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getValorTotalLucroRecupCustoOperacional(),
							this.getValorTotalNfProjecaoRecupCustoOperacional(),10),
						100,5);		
		}		
	}
	
	public Double getValorTotalLucroProjecaoMensal(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getTotalValorTotalLucro(),
							this.getQtDiasDecorridos(),10),
						this.getQtDiasUteisMes());
		}		
	}			
	
	public Double getValorTotalLucroRecupCustoOperacional(){
		// Projected contribution margin minus the full fixed cost, with no zero guard. Example:
		// margin 3000 and fixed cost 2000 give 1000. The result is negative when the fixed cost
		// exceeds the margin.
		return DecimalUtil.subtrair(
				this.getValorTotalMargemContribuicaoProjecaoMensal(),
				this.getVlCustoFixo(),2);		
	}
	
	/**
	 * With no projected area the result is 0. The divisor is the projected area, not the
	 * accumulated area.
	 */
	public Double getValorMargemContribuicaoPorAreaProjecaoMensal(){
		if (this.getQtAreaNfProjecaoMensal() == 0D){
			return 0D;
		}
		return DecimalUtil.dividir(
				this.getValorTotalMargemContribuicaoProjecaoMensal(),
				this.getQtAreaNfProjecaoMensal(),10);		
	}
	
	public Double getValorTotalMargemContribuicaoProjecaoMensal(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getTotalValorTotalMargemContribuicao(),
							this.getQtDiasDecorridos(),10),
						this.getQtDiasUteisMes());
		}
	}			
	
	public Double getValorTotalMargemContribuicaoRecupCustoOperacional(){
		return this.getValorTotalMargemContribuicaoProjecaoMensal();
	}			
	
	public Double getValorPeMcSobreFaturamentoProjecaoMensal(){
		if (this.getValorTotalNfProjecaoMensal() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getValorTotalMargemContribuicaoProjecaoMensal(),
							this.getValorTotalNfProjecaoMensal(),10),
						100,5);
		}	
	}

	public Double getValorPeRecuperacaoCustoFixoProjecaoMensal(){
		// Share of the fixed cost covered by the projected margin. Example: 3000 over 2000, times
		// 100, gives 150.
		if (this.getVlCustoFixo() == 0D){
			return 0D;
		}else{
			return DecimalUtil.multiplicar(
					DecimalUtil.dividir(
							this.getValorTotalMargemContribuicaoProjecaoMensal(),
							this.getVlCustoFixo(),5),
						100,5);
		}	
	}
	
	/**
	 * Daily averages divide the accumulated total by elapsed days, not by working days in the
	 * month.
	 */
	public Double getQtAreaNfMediaDiaFaturamento(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getTotalQtAreaNf(),
					this.getQtDiasDecorridos(),5);
		}
	}
	
	public Double getQtPecasNfMediaDiaFaturamento(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getTotalQtPecasNf(),
					this.getQtDiasDecorridos(),5);
		}
	}
	
	public Double getSomatorioValorTotalNfMediaDiaFaturamento(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getTotalValorTotalNf(),
					this.getQtDiasDecorridos(),5);
		}
	}
	
	/**
	 * Area per piece, from the two daily averages. Example: 20 area and 4 pieces per day give 5.
	 */
	public Double getMediaDiaFaturamento(){
		if (this.getQtPecasNfMediaDiaFaturamento() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
                    this.getQtAreaNfMediaDiaFaturamento(),
                    this.getQtPecasNfMediaDiaFaturamento(),5);
		}
	}
	
	public Double getPontoEquilibrioTotalMargemContribuicaoAreaMes(){
		// Break-even area, which is fixed cost divided by margin per unit of area. Example: margin
		// 1000 over area 200 is 5 per unit, and fixed cost 2000 over 5 gives 400.
		if (this.getTotalQtAreaNf() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getVlCustoFixo(),
					DecimalUtil.dividir(
							this.getTotalValorTotalMargemContribuicao(),
							this.getTotalQtAreaNf(),5),5);
		}
		
	}
	
	public Double getPontoEquilibrioMediaMes(){
		// Turns the break-even area into pieces using area per piece. Example: 400 over 5 gives
		// 80.
		if (this.getMediaDiaFaturamento() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getPontoEquilibrioTotalMargemContribuicaoAreaMes(),
					this.getMediaDiaFaturamento(),5);
		}
	}
	
	public Double getPontoEquilibrioValorFatMes(){
		// Break-even area times totalVlUnitarioNf, a value the caller sets and this class never
		// derives. Example: 400 times 20 gives 8000.
		if (this.getTotalQtAreaNf() == 0D){
			return 0D;
		} else {
			return DecimalUtil.multiplicar(
					this.getPontoEquilibrioTotalMargemContribuicaoAreaMes(),
					this.getTotalVlUnitarioNf(),5);
		}
		
	}
	
	public Double getPontoEquilibrioTotalMargemContribuicaoAreaDia(){
		// Each daily break-even figure divides its monthly figure by elapsed days. Example: 400
		// over 10 gives 40.
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getPontoEquilibrioTotalMargemContribuicaoAreaMes(),
					this.getQtDiasDecorridos(),5);
		}
	}
	
	public Double getPontoEquilibrioMediaDia(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getPontoEquilibrioMediaMes(),
					this.getQtDiasDecorridos(),5);
		}
	}
	
	public Double getPontoEquilibrioValorFatDia(){
		if (this.getQtDiasDecorridos() == 0D){
			return 0D;
		}else{
			return DecimalUtil.dividir(
					this.getPontoEquilibrioValorFatMes(),
					this.getQtDiasDecorridos(),5);
		}
	}
	
	public Double getPrazoMedioNfs(){
		// Averages by row count with no zero check, unlike the other getters.
		return DecimalUtil.dividir(
				this.getTotalPrazoMedioNf(),
				this.getLinhas(),5);
	}

}
