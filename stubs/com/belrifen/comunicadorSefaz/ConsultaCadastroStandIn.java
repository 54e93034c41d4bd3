package com.belrifen.comunicadorSefaz;

import com.belrifen.comunicadorSefaz.integration.ConsultaCadastroExternalWebService;
import com.belrifen.comunicadorSefaz.integration.ConsultaCadastroRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaCadastroResult;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/*
 * Stand-in for the SEFAZ taxpayer registry look-up: checks the CNPJ/CPF asked for and looks it up
 * in cadastro.csv of the communicator's folder (see DocumentosFiscais): ';'-separated, a header row
 * naming the columns (cdUnidadeFederativa and the fields of ConsultaCadastroResult, dates as
 * yyyy-MM-dd), one row per registration.
 */
public class ConsultaCadastroStandIn implements ConsultaCadastroExternalWebService {

	@Override
	public ConsultaCadastroResult consultar(ConsultaCadastroRequest request) {
		ConsultaCadastroResult result = new ConsultaCadastroResult();
		boolean porCnpj = StringUtils.isNotBlank(request.getNrCnpjContribuinte());
		String documento = porCnpj ? DocumentosFiscais.digitos(request.getNrCnpjContribuinte(), 14)
				: DocumentosFiscais.digitos(request.getNrCpfContribuinte(), 11);
		String tipo = porCnpj ? "CNPJ" : "CPF";
		if (StringUtils.isBlank(request.getCdUnidadeFederativaContribuinte())) {
			result.setRespostaSefaz("Rejeicao: UF da consulta nao informada");
		} else if (porCnpj ? !DocumentosFiscais.cnpjValido(documento) : !DocumentosFiscais.cpfValido(documento)) {
			result.setRespostaSefaz("Rejeicao: " + tipo + " da consulta invalido");
		} else {
			try {
				List<String[]> registros = registros(porCnpj ? "nrCnpj" : "nrCpf", documento, request.getCdUnidadeFederativaContribuinte());
				if (registros.size() <= 1) {
					result.setRespostaSefaz("259 - Rejeicao: " + tipo + " da consulta nao cadastrado como contribuinte na UF");
				} else {
					preencher(result, registros.get(0), registros.get(1));
					result.setRespostaSefaz(registros.size() == 2 ? "111 - Consulta cadastro com uma ocorrencia"
							: "112 - Consulta cadastro com mais de uma ocorrencia");
				}
			} catch (Exception e) {
				result.setRespostaSefaz("Erro ao ler o cadastro de contribuintes: " + e.getMessage());
			}
		}
		return result;
	}

	/** The header row, then the rows of that document in that state. */
	private List<String[]> registros(String coluna, String documento, String uf) throws Exception {
		List<String[]> registros = new ArrayList<>();
		File arquivo = new File(DocumentosFiscais.pasta(), "cadastro.csv");
		if (!arquivo.isFile()) {
			return registros;
		}
		List<String> linhas = Files.readAllLines(arquivo.toPath(), StandardCharsets.UTF_8);
		String[] cabecalho = linhas.isEmpty() ? new String[0] : linhas.get(0).trim().split(";", -1);
		registros.add(cabecalho);
		int colDocumento = Arrays.asList(cabecalho).indexOf(coluna);
		int colUf = Arrays.asList(cabecalho).indexOf("cdUnidadeFederativa");
		for (String linha : linhas.subList(Math.min(1, linhas.size()), linhas.size())) {
			String[] valores = linha.split(";", -1);
			if (colDocumento >= 0 && colDocumento < valores.length
					&& documento.equals(DocumentosFiscais.digitos(valores[colDocumento], documento.length()))
					&& (colUf < 0 || colUf < valores.length && uf.equalsIgnoreCase(valores[colUf].trim()))) {
				registros.add(valores);
			}
		}
		return registros;
	}

	private void preencher(ConsultaCadastroResult result, String[] cabecalho, String[] valores) throws Exception {
		for (int i = 0; i < cabecalho.length && i < valores.length; i++) {
			String valor = valores[i].trim();
			if (valor.isEmpty() || "cdUnidadeFederativa".equals(cabecalho[i])) {
				continue;
			}
			PropertyDescriptor propriedade = new PropertyDescriptor(cabecalho[i], ConsultaCadastroResult.class);
			propriedade.getWriteMethod().invoke(result,
					propriedade.getPropertyType() == Date.class ? new SimpleDateFormat("yyyy-MM-dd").parse(valor) : valor);
		}
	}
}
