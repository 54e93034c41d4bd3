/*
 * Looks up a person's Sefaz registration data through a ConsultaCadastroExternalWebService and
 * maps the answer into a PessoaSefazInfo. getInfo validates the person and builds the request.
 * getWebService lazily picks the configured service bean, or a local fallback implementation when
 * none exists. createPessoaSefazInfo copies the answer and resolves its city. The chosen service
 * is cached in the webService field shared by possuiComunicacaoSefaz and getInfo.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.CidadeBO;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaSefazInfo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.ConsultaCadastroExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConsultaCadastroRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaCadastroResult;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.AntaraWebServiceClientUtil;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.validation.ValidationHelper;

import java.util.Collection;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService("pessoaSefazInfoService")
public class PessoaSefazInfoServiceImpl implements PessoaSefazInfoService {

	/**
	 * Set on the first getWebService call and reused afterwards; no other code assigns it.
	 */
	private ConsultaCadastroExternalWebService webService;

	@Resource(name = "CidadeBO")
	private CidadeBO cidadeBO;

	@Override
	public boolean possuiComunicacaoSefaz() {
		// Calling getWebService resolves the service if needed; the answer is false only when no
		// bean was found and the fallback is in use.
		return !(getWebService() instanceof ConsultaCadastroWebServiceFakeImpl);
	}

	@Override
	public PessoaSefazInfo getInfo(final Empresa empresa, final Pessoa pessoa) {
		ConsultaCadastroRequest request = new ConsultaCadastroRequest();
		// A legal entity sends its document as CNPJ and a natural person sends it as CPF; any
		// other type is rejected before the service is called.
		if (pessoa.isJuridica()) {
			request.setNrCnpjContribuinte(pessoa.getDmCnpjCpf());
		} else {
			if (pessoa.isFisica()) {
				request.setNrCpfContribuinte(pessoa.getDmCnpjCpf());
			} else {
				throw new AntaraException(I18nMessage.create().concatI18n("TIPO_PESSOA_DEVE_SER_FISICA_OU_JURIDICA").end());
			}
		}

		// Only one of the two fields was set above, so this rejects a person whose document is
		// blank.
		if (StringUtils.isBlank(request.getNrCnpjContribuinte()) && StringUtils.isBlank(request.getNrCpfContribuinte())) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("CNPJ_CPF")));
		}

		Cidade cidade = pessoa.getCidade();
		if (cidade == null) {
			throw new AntaraException(ValidationHelper.requiredMessage(DefaultMessages.get("CIDADE")));
		}

		// The unidade federativa code comes from the person's city, and the requesting company's
		// CNPJ is sent alongside it.
		request.setCdUnidadeFederativaContribuinte(cidade.getUnidadeFederativa().getCdUnidadeFederativa());
		request.setNrCnpj(empresa.getNrCnpjCpf());

		ConsultaCadastroResult wsResult = this.getWebService().consultar(request);
		return this.createPessoaSefazInfo(wsResult);
	}

	private PessoaSefazInfo createPessoaSefazInfo(ConsultaCadastroResult wsResult) {
		PessoaSefazInfo result = new PessoaSefazInfo();
		// A null answer yields an object carrying only the connection-error message, so both paths
		// return a non-null result.
		if (wsResult == null) {
			result.setRespostaSefaz(DefaultMessages.get("ERRO_AO_CONECTAR_WEBSERVICE_SEFAZ"));
			return result;
		}

		result.setRespostaSefaz(wsResult.getRespostaSefaz());
		result.setNrCnpj(wsResult.getNrCnpj());
		result.setNrCpf(wsResult.getNrCpf());
		result.setNrInscricaoEstadual(wsResult.getNrInscricaoEstadual());
		result.setNrInscricaoEstadualUnica(wsResult.getNrInscricaoEstadualUnica());
		result.setNrInscricaoEstadualAtual(wsResult.getNrInscricaoEstadualAtual());
		result.setRazaoSocial(wsResult.getRazaoSocial());
		result.setNomeFantasia(wsResult.getNomeFantasia());
		result.setRegimeApuracaoICMS(wsResult.getRegimeApuracaoICMS());
		result.setNrCnae(wsResult.getNrCnae());
		result.setDtInicioAtividade(wsResult.getDtUltimaAlteracaoSituacao());
		result.setDtBaixa(wsResult.getDtBaixa());
		result.setDmSituacao(wsResult.getDmSituacao());
		result.setLogradouro(wsResult.getLogradouro());
		result.setNumero(wsResult.getNumero());
		result.setComplemento(wsResult.getComplemento());
		result.setBairro(wsResult.getBairro());
		result.setCep(wsResult.getCep());

		// The city is looked up by its IBGE municipality code only when one came back; otherwise
		// cidade stays unset.
		if (StringUtils.isNotBlank(wsResult.getCdMunicipioIBGE())) {
			Cidade cidade = cidadeBO.getByCdMunicipioIBGE(wsResult.getCdMunicipioIBGE());
			result.setCidade(cidade);
		}

		return result;
	}

	private ConsultaCadastroExternalWebService getWebService() {
		if (this.webService == null) {
			@SuppressWarnings("unchecked")
			Collection<ConsultaCadastroExternalWebService> beans = XMLBusinessFactory.getBeansOfType(ConsultaCadastroExternalWebService.class).values();
			// The first bean found is used, with a receive timeout of 600000 set on its client;
			// with no bean, the local fallback takes over.
			if (beans.size() > 0) {
				this.webService = (ConsultaCadastroExternalWebService)CollectionUtils.get(beans, 0);
				AntaraWebServiceClientUtil.setReceiveTimeout(this.webService, 600000);
			} else {
				this.webService = new ConsultaCadastroWebServiceFakeImpl();
			}
		}

		return this.webService;
	}

	/**
	 * Fallback used when no service bean exists; every query returns a result whose only content
	 * is a message saying the module is not installed.
	 */
	private final class ConsultaCadastroWebServiceFakeImpl implements ConsultaCadastroExternalWebService {
		@Override
		public ConsultaCadastroResult consultar(ConsultaCadastroRequest request) {
			ConsultaCadastroResult result = new ConsultaCadastroResult();
			result.setRespostaSefaz("Modulo Comunicador Sefaz nao esta instalado.");
			return result;
		}
	}

}
