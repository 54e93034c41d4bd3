/*
 * Imports employees (Pessoa records) from pre-split text lines, one String[] per line, for the
 * logged-in company. processar stores its arguments in instance fields and then runs four steps in
 * a fixed order. First it rejects the batch if any name is already registered. Then it reloads and
 * checks every city, person group and shift code the caller collected, builds a Pessoa with a "U"
 * TipoPessoa and a PessoaEmpresa link for each line, and saves them all. Each step reads the lists
 * the one before it filled, and any failed check throws AntaraException before anything is saved.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.antara.industrial.programacaoproducao.bo.TurnoBO;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * 
 * para a validação foi adotado regra abaixo.
 * 
 * se campos vierem preenchidos com código inexistente no sistema ele retornará o erro.
 * 
 */

@AntaraService
public class ImportaFuncionariosService {
	
	/**
	 * Column positions in each line array: 0 holds the name, 7 the city id, 9 the person group
	 * code and 10 the shift code. The same values select the error text in getMessage.
	 */
	private final Integer NOME = 0;	
	private final Integer CIDADE = 7;
	private final Integer GRUPOPESS = 9;
	private final Integer TURNO = 10;
	
	@Resource(name = "PessoaBO")
	private PessoaBO pessoaBO;
	@Resource(name = "CidadeBO")
	private CidadeBO cidadeBO;
	/**
	 * Cities referenced by the import, supplied by the caller; only each entry's id is read, to
	 * reload it through cidadeBO.
	 */
	private HashSet<Cidade> hashCidade;
	@Resource(name = "GrupoPessoaBO")
	private GrupoPessoaBO grupoPessoaBO;
	private HashSet<GrupoPessoa> hashGrupoPessoa;
	@Resource(name = "TurnoBO")
	private TurnoBO turnoBO;	
	private HashSet<Turno> hashTurno;
	
	private String usuarioStamp;
	private Empresa empresaLogada;
	/**
	 * Lines being imported; each array must reach index 10, since criaFuncionarios reads columns 0
	 * to 10.
	 */
	private List<String[]> lineUsers;
	
	/**
	 * Filled by criaFuncionarios and saved one by one by saveFuncionarios.
	 */
	private List<Pessoa> listFuncionarios;
	/**
	 * Entities loaded by injectCidadeGrupoTurno; the get helpers search these lists linearly.
	 */
	private List<Cidade> listCidades;
	private List<GrupoPessoa> listGrupoPessoas;
	private List<Turno> listTurnos;

	@AntaraTransactional
	public void processar(String usuarioStamp, Empresa empresaLogada, List<String[]> lineUsers,
							HashSet<Cidade> hashCidade, HashSet<GrupoPessoa> hashGrupoPessoa,
							HashSet<Turno> hashTurno) throws AntaraException, IOException {
		
		this.usuarioStamp = usuarioStamp;
		this.empresaLogada = empresaLogada;
		this.lineUsers = lineUsers;
		this.hashCidade = hashCidade;
		this.hashGrupoPessoa = hashGrupoPessoa;
		this.hashTurno = hashTurno;

		// The name check runs before any lookup, so a duplicate name aborts the batch first.
		validaNome();

		injectCidadeGrupoTurno();

		criaFuncionarios();
		
		saveFuncionarios();
	}

	@AntaraTransactional
	private void saveFuncionarios() {
		for (Pessoa pessoa : listFuncionarios) {
			pessoaBO.save(pessoa);
		}		
	}

	private void criaFuncionarios() {

		listFuncionarios = new ArrayList<Pessoa>();
   		// Person codes are consecutive from this value: if it returns 500, three lines get 500,
   		// 501 and 502.
   		Integer cdPessoaNew = pessoaBO.getNovoNumeroPessoa();
		for (Iterator iterator = lineUsers.iterator(); iterator.hasNext();) {
			
			String[] campos = (String[]) iterator.next();
			Pessoa pessoa = new Pessoa();		
			pessoa.setCdPessoa(cdPessoaNew++);
			// Must run before the group is set further down, because that step fetches the "U"
			// type this method adds.
			criaGrupoPessoa(pessoa);
			// The name fills both the corporate and trade name. Columns 1 to 8 map in order to
			// CPF/CNPJ, street, number, district, complement, CEP, city id and e-mail.
			pessoa.setNmRazaoSocial(campos[0]);
			pessoa.setNmFantasia(campos[0]);
			pessoa.setDmCnpjCpf(campos[1]);
			pessoa.setNmEndereco(campos[2]);
			pessoa.setNrEndereco(campos[3]);
			pessoa.setNmBairro(campos[4]);
			pessoa.setTxComplemento(campos[5]);
			pessoa.setDmCep(campos[6]);
			// Integer.parseInt inside getCidade throws NumberFormatException for a blank or
			// non-numeric city column.
			pessoa.setCidade(getCidade(campos[7]));
			pessoa.setTxEmail(campos[8]);
			pessoa.getTipoPessoa("U").setGrupoPessoa(getGrupoPessoa(campos[9]));
			pessoa.setTurno(getTurno(campos[10]));
			pessoa.setUsuarioStamp(usuarioStamp);
			// The no-argument joda LocalDate is today's date in the JVM default time zone.
			pessoa.setDtCadastro(new LocalDate());
			pessoa.setDmSituacaoPessoa("A");
			pessoa.setDmIdentificaPessoa("S");
			pessoa.setDmSimples("S");
			pessoa.setDmSituacaoFinanceira("N");
			pessoa.setQtDependenteIrrf(new Integer(0));
			
			PessoaEmpresa pessoaEmpresa = new PessoaEmpresa();
			pessoaEmpresa.setPessoa(pessoa);
			pessoaEmpresa.setUsuarioStamp(usuarioStamp);
			pessoaEmpresa.setEmpresa(empresaLogada);

			// A new Pessoa may have no company list yet, so one is created before the link to the
			// logged-in company is added.
			if ( pessoa.getPessoasEmpresas() == null ){
				pessoa.setPessoasEmpresas( new ArrayList<PessoaEmpresa>() );
			}
			pessoa.getPessoasEmpresas().add(pessoaEmpresa);
			
			listFuncionarios.add(pessoa);
		}
	}

	/**
	 * Returns the first loaded shift whose code equals the column text exactly, or null when none
	 * does.
	 */
	private Turno getTurno(String cdTurno) {
		for (Turno turno : listTurnos) {
			if ( turno.getCdTurno().equals(cdTurno)){
				return turno;
			}			
		}
		return null;
	}

	private GrupoPessoa getGrupoPessoa(String cdGrupoPessoa) {
		for (GrupoPessoa grupoPessoa : listGrupoPessoas) {
			// The column is parsed to int and compared numerically with the group code.
			if ( grupoPessoa.getCdGrupoPessoa() == Integer.parseInt(cdGrupoPessoa) ){
				return grupoPessoa;
			}			
		}
		return null;
	}

	private Cidade getCidade(String cdCidade) {
		for (Cidade cidade : listCidades) {
			if (cidade.getIdCidade().equals( Integer.parseInt(cdCidade)) ){
				return cidade;
			}			
		}
		return null;
	}

	/**
	 * Adds an active "U" TipoPessoa owned by the person only when none exists, so repeated calls
	 * do not add a second one.
	 */
	private void criaGrupoPessoa(Pessoa pessoa) {
		TipoPessoa tipoPessoa = pessoa.getTipoPessoa("U");
		if (tipoPessoa == null) {
			TipoPessoa tipoPessoaNew = new TipoPessoa();
			tipoPessoaNew.setDmSituacao("A");
			tipoPessoaNew.setUsuarioStamp(usuarioStamp);
			tipoPessoaNew.setDmTipoPessoa("U");
			tipoPessoaNew.setPessoa(pessoa);
			pessoa.addTipoPessoa(tipoPessoaNew);
		}
	}		

	/**
	 * Each code in the caller's sets is reloaded from its BO, and the first one that comes back
	 * null aborts with a message listing the lines that use it. Shifts are looked up within the
	 * logged-in company; cities and groups are not.
	 */
	private void injectCidadeGrupoTurno() {

		listCidades = new ArrayList<Cidade>();
		listGrupoPessoas = new ArrayList<GrupoPessoa>();
		listTurnos = new ArrayList<Turno>();

		for (Cidade cidade : hashCidade) {
			Cidade cidadeLoad = cidadeBO.getSemInitialize( cidade.getIdCidade() ) ;	
			validaLoadIsNotNull(cidade.getIdCidade().toString(), CIDADE, cidadeLoad);
			listCidades.add(cidadeLoad);
		}

		for (GrupoPessoa grupoPessoa : hashGrupoPessoa) {
			GrupoPessoa grupoPessoaLoad = grupoPessoaBO.get( grupoPessoa.getCdGrupoPessoa() );	
			validaLoadIsNotNull(grupoPessoa.getCdGrupoPessoa().toString(), GRUPOPESS, grupoPessoaLoad);
			listGrupoPessoas.add(grupoPessoaLoad);			
		}

		for (Turno turno : hashTurno) {
			Turno turnoLoad = turnoBO.getByCd( turno.getCdTurno(), empresaLogada) ;
			validaLoadIsNotNull(turno.getCdTurno(), TURNO, turnoLoad);
			listTurnos.add(turnoLoad);
		}
	}

	/**
	 * Lines are counted from 1. The first name that nameNotRegistered rejects aborts the import; a
	 * clash on the third array, for example, reports "Linha:3".
	 */
	private void validaNome() {

		String msg;
		Integer countLine = 0;
		for (Iterator iterator = lineUsers.iterator(); iterator.hasNext();) {
			
			String[] campos = (String[]) iterator.next();
			countLine++;

			if (!pessoaBO.nameNotRegistered( campos[NOME] )) {
				msg = "Já existe cadastro com o nome " + campos[NOME] + "\n" +
						"Linha:" + countLine;
				throw new AntaraException(msg);
			}	
		}
	}

	private void validaLoadIsNotNull(String cd, Integer pos, Object objectLoad) {
		if (objectLoad == null) {
			throw new AntaraException(returnMessageErrorLines( lineUsers, cd, pos));
		}
	}

	public String returnMessageErrorLines(List<String[]> lineUsers,
											String codError, Integer columnError) {

		String errorMsg = getMessage(columnError, codError);
		Integer countLine = 0;
		for (Iterator iterator = lineUsers.iterator(); iterator.hasNext();) {
			
			String[] campos = (String[]) iterator.next();
			countLine++;
			if ( campos[columnError].contains(codError) ) {
				errorMsg += countLine + ", ";
			}
		}
		return errorMsg.substring(0, (errorMsg.length()-2));
	}

	/**
	 * The text is chosen by the column constant; any other column yields the generic "ERRO
	 * INESPERADO".
	 */
	private String getMessage(Integer pos, String cd) {
		String msg;

		if (pos == CIDADE) {
			msg = "O Código " + cd 
					+ " da Cidade não existe. \n"
					+ "Linhas: ";
		} else if (pos == GRUPOPESS) {
			msg = "O Código " + cd 
					+ " do Grupo Pessoa não existe. \n"
					+ "Linhas: ";
		
		} else if (pos == TURNO) {
			msg = "O Código " + cd 
					+ " do Turno não existe. \n"
					+ "Linhas: ";

		} else {
			msg = "ERRO INESPERADO";
		}

		return msg;
	}
}
