/*
 * Fills an IdentificacaoMDFeXml from a manifest and its company's MDF-e parameters. Enum-typed
 * values go through value, which maps null to null. Dates go through a
 * DataHoraPadraoNFeEmpresaBuilder built once for the company.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.antara.fiscal.nota.nfe.service.DataHoraPadraoNFeEmpresaBuilder;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.EnumDomain;

import java.util.stream.Collectors;

/**
 * Fills the identification block of the MDF-e from the manifest and the MDF-e parameters of its
 * company. The access key must already be set on the manifest: its last digit is the cDV.
 */
@AntaraService
public class IdentificacaoMDFeXmlBuilder {

	public IdentificacaoMDFeXml build(ManifestoDocumentoFiscal docFiscal, ParametroMDFe parametroMDFe) {
		IdentificacaoMDFeXml ide = new IdentificacaoMDFeXml();
		DataHoraPadraoNFeEmpresaBuilder dataHora = new DataHoraPadraoNFeEmpresaBuilder(docFiscal.getEmpresa());

		// Requires the company's city, IBGE municipality and state; cUF is the numeric state id as
		// text.
		ide.cUF = String.valueOf(docFiscal.getEmpresa().getCidade().getMunicipioIbge().getEstadoIbge().getIdEstadoIbge());
		ide.tpAmb = value(parametroMDFe.getTipoAmbiente());
		ide.tpEmit = value(docFiscal.getTipoEmitente());
		ide.mod = String.valueOf(docFiscal.getNrModelo());
		ide.serie = String.valueOf(docFiscal.getNrSerie());
		ide.nMDF = String.valueOf(docFiscal.getNrManifesto());
		ide.cMDF = ManifestoDocumentoFiscalUtil.cMDF(docFiscal);
		String chave = docFiscal.getChaveMDFe();
		// cDV is the last character of the key, so a key ending in 7 gives "7", and a null or
		// empty key gives null.
		ide.cDV = chave == null || chave.isEmpty() ? null : chave.substring(chave.length() - 1);
		ide.modal = value(docFiscal.getModalidadeTransporte());
		ide.dhEmi = dataHora.montaDataHoraEvento(docFiscal.getDtHrEmissao());
		ide.tpEmis = value(docFiscal.getFormaEmissao());
		ide.procEmi = value(parametroMDFe.getProcessoEmissao());
		ide.verProc = parametroMDFe.getVersaoProcessoEmissao();
		ide.UFIni = docFiscal.getUnidadeFederativa() == null ? null : docFiscal.getUnidadeFederativa().getCdUnidadeFederativa();
		ide.UFFim = docFiscal.getUfDescarregamneto() == null ? null : docFiscal.getUfDescarregamneto().getCdUnidadeFederativa();
		// Each list is replaced only when the manifest has one; otherwise the empty defaults of
		// IdentificacaoMDFeXml remain.
		if (docFiscal.getLocaisCarregamentos() != null) {
			ide.infoMunicipiosCarregamento = docFiscal.getLocaisCarregamentos().stream()
					.map(InfoMinicipioCarregamentoMDFeXml::new).collect(Collectors.toList());
		}
		if (docFiscal.getUfsPercurso() != null) {
			ide.infoPercursos = docFiscal.getUfsPercurso().stream()
					.map(InfoPercursoMDFeXml::new).collect(Collectors.toList());
		}
		// A missing trip start leaves dhIniViagem null.
		ide.dhIniViagem = docFiscal.getDtHrInicioViagem() == null ? null : dataHora.montaDataHoraEvento(docFiscal.getDtHrInicioViagem());
		return ide;
	}

	/**
	 * Null-safe code of an EnumDomain; for example, TipoEmitenteMDFe.TRANSPORTADOR_CARGA_PROPRIA
	 * gives "2".
	 */
	private static String value(EnumDomain enumDomain) {
		return enumDomain == null ? null : enumDomain.getValue();
	}
}
