/*
 * Groups the validators that check a ConfiguracaoCustoIntegradoFiscal: operational structures,
 * account groups and product-group uniqueness. Each validator is created by its getter on first
 * access from the configuration given to the constructor, and later calls return that same
 * instance. getValidators adds the validators to the held list in a fixed order and returns that
 * list.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoCustoFiscalStack implements AntaraValidationStack {

	/**
	 * Created empty in the constructor and filled only by getValidators.
	 */
	private List<AntaraValidator> validators;
	/**
	 * The configuration under validation, handed to every validator this stack creates.
	 */
	private ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal;

	public ConfiguracaoCustoFiscalStack(ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal) {
		this.configuracaoCustoIntegradoFiscal = configuracaoCustoIntegradoFiscal;
		this.validators = new ArrayList<AntaraValidator>();
	}

	@Override
	public List<AntaraValidator> getValidators() {
		// The order here is the order of the returned list: operational structures, then accounts,
		// then uniqueness.
		this.validators.add(this.getValidadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial());
		this.validators.add(this.getValidadorConfiguracaoCustoFiscalSemContaContabil());
		this.validators.add(this.getValidadorConfiguracaoCustoFiscalUnico());
		return this.validators;
	}

	protected ValidadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial validadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial;
	
	public ValidadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial getValidadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial() {
		// Created on first access, so the getter and the validator list share the same instance.
		if(this.validadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial == null) {
			this.validadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial = new ValidadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial(this.configuracaoCustoIntegradoFiscal);
		}
		return this.validadorConfiguracaoCustoFiscalOperacionalSemEstruturaGerencial;
	}
	
	protected ValidadorConfiguracaoCustoFiscalSemContaContabil validadorConfiguracaoCustoFiscalSemContaContabil;
	
	public ValidadorConfiguracaoCustoFiscalSemContaContabil getValidadorConfiguracaoCustoFiscalSemContaContabil() {
		if(this.validadorConfiguracaoCustoFiscalSemContaContabil == null) {
			this.validadorConfiguracaoCustoFiscalSemContaContabil = new ValidadorConfiguracaoCustoFiscalSemContaContabil(this.configuracaoCustoIntegradoFiscal);
		}
		return this.validadorConfiguracaoCustoFiscalSemContaContabil;
	}
	
	
	protected ValidadorConfiguracaoCustoFiscalUnico validadorConfiguracaoCustoFiscalUnico;
	
	public ValidadorConfiguracaoCustoFiscalUnico getValidadorConfiguracaoCustoFiscalUnico() {
		if(this.validadorConfiguracaoCustoFiscalUnico == null) {
			this.validadorConfiguracaoCustoFiscalUnico = new ValidadorConfiguracaoCustoFiscalUnico(this.configuracaoCustoIntegradoFiscal);
		}
		return this.validadorConfiguracaoCustoFiscalUnico;
	}
	
	

}
