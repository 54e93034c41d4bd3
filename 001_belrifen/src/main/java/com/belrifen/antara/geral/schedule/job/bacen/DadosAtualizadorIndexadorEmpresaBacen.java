/*
 * Downloads the quotation CSV for the company's last business day on or before the search date,
 * and parses its lines into InformacaoMoedaDto objects. prepareUrl loads the company, steps back
 * over weekends and the company's holidays, and appends the date plus .csv to the configured URL.
 * The download goes through the given proxy. An empty response raises BusinessRuleException, and
 * I/O errors are wrapped in InformacaoMoedaNotFoundException.
 */
package com.belrifen.antara.geral.schedule.job.bacen;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.FeriadoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ProxyData;
import com.belrifen.antara.geral.schedule.job.AtualizadorIndexadorEmpresaDataProvider;
import com.belrifen.antara.geral.schedule.job.dto.InformacaoMoedaDto;
import com.belrifen.antara.geral.schedule.job.dto.ParametrosAtualizadorIndexadorEmpresaDto;
import com.belrifen.antara.geral.schedule.job.exceptions.InformacaoMoedaNotFoundException;
import com.belrifen.antara.geral.schedule.job.helper.InformacaoMoedaParser;
import com.belrifen.antara.geral.schedule.job.http.HttpFileDownload;
import com.belrifen.business.annotation.AntaraService;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Obtem as cotações do arquivo CSV disponibilizado pelo BC e converte para
 * uma lista de objetos InformacaoMoedaDto
 */
@AntaraService("DadosAtualizadorIndexadorEmpresaBacen")
public class DadosAtualizadorIndexadorEmpresaBacen implements AtualizadorIndexadorEmpresaDataProvider {

	@Resource
	protected FeriadoBO feriadoBO;
	@Resource
	protected EmpresaBO empresaBO;
	
	@Override
	public List<InformacaoMoedaDto> getDadosMoeda(ParametrosAtualizadorIndexadorEmpresaDto params, ProxyData proxyData) throws InformacaoMoedaNotFoundException{
		String url = prepareUrl(params);
		try {
			// A null proxy port is sent as 0. proxyData itself must not be null, because its
			// getters are called unconditionally.
			List<String> fileContent = HttpFileDownload.create(url).withProxySetting(proxyData.getTxProxyHost(), proxyData.getNrProxyPort() == null ? 0 : proxyData.getNrProxyPort().intValue())
					.withCredentials(proxyData.getTxProxyUser(), proxyData.getTxProxyPass()).getFileContent();
			
			// Rejects a null or empty download before parsing. validateList declares no checked
			// exception, so its BusinessRuleException passes by the IOException catch unwrapped.
			validateList(fileContent);
			
			return InformacaoMoedaParser.create().parse(fileContent);
		} catch (IOException e) {
			throw new InformacaoMoedaNotFoundException(e);
		}
	}
	
	private void validateList(List<String> fileContent) {
		if (CollectionUtils.isEmpty(fileContent)){
			throw new BusinessRuleException("SERVICO_HTTP_NAO_RETORNOU_DADOS", true);
		}
	}

	private String prepareUrl(ParametrosAtualizadorIndexadorEmpresaDto params) {
		Empresa empresa = empresaBO.get(params.getCdEmpresa());
		DateTimeFormatter dateFormat = DateTimeFormat.forPattern("yyyyMMdd");
		String url = params.getUrl();
		LocalDate dtBusca = verificaDataAtualizacao(params.getDtBuscaCotacao(), empresa);
		// The date is printed as year, month and day with no separators, then .csv is added, and
		// the result is appended directly to the URL. The configured URL must therefore end
		// exactly where the date begins.
		return url.concat(dateFormat.print(dtBusca)).concat(".csv");
	}

	/**
	 * Recua a data até o último dia útil (sem fim de semana nem feriado da empresa)
	 */
	protected LocalDate verificaDataAtualizacao(LocalDate dataAtualizacao, Empresa empresa) {
		// Steps back one day per call. With no holidays, a Saturday search date returns the Friday
		// before it, and a Sunday checks Sunday, then Saturday, then that Friday.
		if(isWeekendOrHoliday(dataAtualizacao, empresa)) {
			return verificaDataAtualizacao(dataAtualizacao.minusDays(1), empresa);
		}
		return dataAtualizacao;
	}

	private boolean isWeekendOrHoliday(LocalDate date, Empresa empresa) {
		// The company is passed to FeriadoBO.isFeriado, so whether a date counts as a holiday
		// depends on the company.
		return (date.getDayOfWeek() == DateTimeConstants.SUNDAY) || (date.getDayOfWeek() == DateTimeConstants.SATURDAY)
				|| feriadoBO.isFeriado(date, empresa);

	}
}
