/*
 * Collects the planning DTOs that fall into one grid cell, meaning one state row on one day, and
 * totals their principal and managerial quantities. The two add methods differ only in which DTO
 * date becomes the cell date. The totals pick origin or plain quantities for each DTO.
 */
package com.belrifen.antara.materiais.estoquefuturo.view;

import com.belrifen.antara.materiais.estoquefuturo.report.view.PlanoEstoqueFuturoDto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

public class CelulaPlanoEstoqueFuturo implements Serializable {

    private String estadoPele;
    private LocalDate data;
    private Set<PlanoEstoqueFuturoDto> planos = new HashSet<PlanoEstoqueFuturoDto>();

    public CelulaPlanoEstoqueFuturo(String estadoPele, LocalDate data) {
        this.estadoPele = estadoPele;
        this.data = data;
    }

    /**
     * Each added DTO replaces the cell date with its delivery date, so the last one added wins.
     * Duplicates are dropped by the set's equality rules.
     */
    public void addPlanoEstoqueFuturoDto(PlanoEstoqueFuturoDto planoDTO) {
        this.data = planoDTO.getDtEntrega();
        planos.add(planoDTO);
    }

    /**
     * Origin DTOs set the cell date from their start date instead of their delivery date.
     */
    public void addPlanoEstoqueFuturoOrigemDto(PlanoEstoqueFuturoDto planoDTO) {
        this.data = planoDTO.getDtInicio();
        planos.add(planoDTO);
    }

    public Set<PlanoEstoqueFuturoDto> getPlanos() {
        return planos;
    }

    public LocalDate getDtCelula() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public String getEstadoPele() {
      return estadoPele;
    }

    public void setEstadoPele(String estadoPele) {
      this.estadoPele = estadoPele;
    }
    
    /**
     * Origin DTOs add their origin quantity and all others their plain quantity. For example, one
     * origin DTO with origin quantity 5 and one other DTO with quantity 3 give 8. An empty cell
     * returns 0.
     */
    public Double getQtPrincipalTotal() {
    	Double sumQtPrincipal = 0D;
		if(getPlanos()!=null){
			for (PlanoEstoqueFuturoDto dto : getPlanos()) {
				if(dto.isOrigem()){
					sumQtPrincipal = DecimalUtil.somar(dto.getQtPrincipalOrigem(), sumQtPrincipal);
				}else{
					sumQtPrincipal = DecimalUtil.somar(dto.getQtPrincipal(), sumQtPrincipal);
				}
			}
		}
		return sumQtPrincipal;
	}

	/**
	 * Same rule as the principal total, applied to the managerial quantities.
	 */
	public Double getQtGerencialTotal() {
		Double sumQtGerencial = 0D;
		
		if(getPlanos()!=null){
			for (PlanoEstoqueFuturoDto dto : getPlanos()) {
				if(dto.isOrigem()){
					sumQtGerencial = DecimalUtil.somar(dto.getQtGerencialOrigem(), sumQtGerencial);
				}else{
					sumQtGerencial = DecimalUtil.somar(dto.getQtGerencial(), sumQtGerencial);
				}
			}
		}
		return sumQtGerencial;
	}
}
