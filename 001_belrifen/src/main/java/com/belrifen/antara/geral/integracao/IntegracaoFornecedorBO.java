/*
 * Creates and saves a new Pessoa from an external Fornecedor inside a REQUIRED transaction. It
 * copies the supplier name into both nmFantasia and nmRazaoSocial, and links the city and a fixed
 * GrupoPessoa as DAO proxies by id. It then assigns a new cdPessoa and fixed defaults, attaches
 * one active TipoPessoa with type "F", and saves through PessoaBO. setDao must be called before
 * save, while PessoaBO is created lazily.
 */
package com.belrifen.antara.geral.integracao;

import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoPessoa;
import com.belrifen.dao.DaoAware;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class IntegracaoFornecedorBO implements DaoAware {

	
	private DaoManager dao;
	private PessoaBO pessoaBO;
	
	@Override
	public void setDao(DaoManager dao)
	{
		this.dao=dao;
	}
	
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public Pessoa save(Fornecedor fornecedor)
	{
		try 
		{				
			Pessoa p= new Pessoa();
			p.setNmFantasia(fornecedor.getNmFornecedor());
			p.setNmRazaoSocial(fornecedor.getNmFornecedor());
			Cidade cidade = dao.createProxy(Cidade.class, fornecedor.getIdCidade());
			p.setCidade(cidade);
			p.setCdPessoaCliente(fornecedor.getCdFornecedorCliente());
			// The person number is requested before the save, so the saved Pessoa already carries
			// it.
			p.setCdPessoa(getPessoaBO().getNovoNumeroPessoa());
			p.setDtCadastro(new LocalDate());
			p.setQtDependenteIrrf(0);
			p.setDmSituacaoPessoa("A");
			p.setDmSimples("N");
			p.setUsuarioStamp("Integration");
						
			TipoPessoa tipo=new TipoPessoa();
			tipo.setDmSituacao("A");
			tipo.setDmTipoPessoa("F");
			tipo.setUsuarioStamp("Integration");
			// Every integrated supplier is placed in the GrupoPessoa with id 3.
			GrupoPessoa grupoPessoa= dao.createProxy(GrupoPessoa.class,3);
			tipo.setGrupoPessoa(grupoPessoa);			
			p.addTipoPessoa(tipo);						
			
			getPessoaBO().save(p);
			
			return p;
			
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}
	
	private PessoaBO getPessoaBO()
	{
		// Created once on first use through the factory name "PessoaBO" and then reused by this
		// instance.
		if(pessoaBO==null)
		{
			pessoaBO=(PessoaBO) XMLBusinessFactory.create("PessoaBO");
		}
		return pessoaBO;
	}
	
}
