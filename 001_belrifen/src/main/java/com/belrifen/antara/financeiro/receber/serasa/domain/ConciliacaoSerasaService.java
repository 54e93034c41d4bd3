/*
 * Parses an uploaded conciliation file into a RemessaSerasa flagged as a conciliation. The header
 * must carry CONCILIA at columns 36 to 44, the same place RemessaSerasa.toString writes it. The
 * company is looked up by the CNPJ at columns 22 to 36. Each detail line up to the "99" trailer is
 * matched to a stored TituloSerasa by client CNPJ and title number.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.CONCILIA;
import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.ID_REGISTRO_TRAILLER;

import com.belrifen.antara.enums.PeriodicidadeRemessaSerasa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ConciliacaoSerasaService {

	@Resource
	private PessoaBO pessoaBO;
	@Resource
	private EmpresaBO empresaBO;
	@Resource
	private TituloSerasaService tituloSerasaService;
	
	public RemessaSerasa processarConciliacao(ConciliacaoSerasa conciliacaoSerasa) throws IOException {
		try {
			
			// Lê o Header
			try (BufferedReader buffer = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(conciliacaoSerasa.getBytesArquivo())))) {
				String line = buffer.readLine();
				
				// An empty file gives a null line, and a header shorter than 44 characters makes
				// substring throw; in both cases the runtime exception becomes the generic
				// AntaraException in the outer catch.
				if (!CONCILIA.equals(line.substring(36, 44).toUpperCase())) {
					throw new BusinessRuleException("O arquivo selecionado não é um arquivo de Conciliação.");
				}
				
				RemessaSerasa remessa = new RemessaSerasa();
				remessa.setConciliacao(true);
				remessa.setIdRegistroHeader(line.substring(0, 2));
				Empresa empresa = empresaBO.getEmpresaByCNPJ(line.substring(22, 36));
				remessa.setEmpresa(empresa);
				remessa.setDtFinal(parseLocalDate(line.substring(44, 52)));
				remessa.setDmPeriodicidadeRemessa(PeriodicidadeRemessaSerasa.getFromValue(line.substring(52, 53)));
				remessa.setTxExtra(line.substring(53));
			
				// Lê os títulos
				while ((line = buffer.readLine()) != null) {
					// Detail lines need at least 28 characters: the client CNPJ is at 2 to 16 and
					// the title number at 18 to 28, trimmed. Unmatched titles are skipped without
					// error.
					if (!ID_REGISTRO_TRAILLER.equals(line.substring(0, 2))) {
						String nrTituloAsString = line.substring(18, 28).trim();
						Pessoa cliente = pessoaBO.getPessoaByCNPJ(line.substring(2, 16));
						TituloSerasa tituloSerasa = tituloSerasaService.getTituloSerasa(empresa, cliente, nrTituloAsString);
						if (tituloSerasa != null) {
							remessa.add(tituloSerasa);
						}
					} else {
						// Leaving the loop at the trailer means lines after it are
						// ignored.
						break;
					}
				}
				
				return remessa;
			}
		} catch (BusinessRuleException e) {
			throw e;
		} catch (Throwable e) {
			AntaraException ex = new AntaraException("Erro ao processar o arquivo de Conciliação.");
			ex.setStackTrace(e.getStackTrace());
			throw ex;
		}

	}

	private LocalDate parseLocalDate(String value) {
		// The first four characters go into dia, the next two into mes and the last two into ano,
		// joined as ano-mes-dia, so "AAAABBCC" is passed on as "CC-BB-AAAA". Values shorter than 8
		// characters give null.
		if (value.length() >= 8) {
			String dia = value.substring(0, 4);
			String mes = value.substring(4, 6);
			String ano = value.substring(6, 8);
			return DateUtils.convertDataFromDiaMesAno(ano + "-" + mes + "-" + dia, "[-]");
		}

		return null;
	}
	
}
