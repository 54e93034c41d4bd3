/*
 * Static methods that each return an IdentifierExtractor for one domain type, reading that
 * entity's key through the type's own getter. Code that handles entities generically can then get
 * a key without knowing which getter a type uses. Each call creates a new anonymous instance with
 * no fields. Because each one is declared inside a static method, it holds no reference to an
 * enclosing object, so serializing one writes only the extractor itself. Some types are keyed by a
 * getCd getter and others by a getId getter.
 */
package com.belrifen.antara.gerencial;

import com.belrifen.antara.contabil.demonstrativo.domain.GrupoIndicador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.qualidade.domain.TipoIndiceQualidade;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.io.Serializable;

public class IdentifierExtractorFactory
{
	/**
	 * Empresa is keyed by its cd getter rather than an id. A null Empresa fails with
	 * NullPointerException inside extractId, and the same holds for every extractor here.
	 */
	public static IdentifierExtractor<Empresa> createExtractorForEmpresa()
	{
		// The getter's return type must be assignable to Serializable for this to compile, which
		// the compiler checks for each extractor.
		return new IdentifierExtractor<Empresa>()
		{
			public Serializable extractId(Empresa empresa)
			{
				return empresa.getCdEmpresa();
			}
		};
	}

	/**
	 * IndiceEconomico is keyed by its id getter.
	 */
	public static IdentifierExtractor<IndiceEconomico> createExtractorForIndiceEconomico()
	{
		return new IdentifierExtractor<IndiceEconomico>()
		{
			public Serializable extractId(IndiceEconomico indiceEconomico)
			{
				return indiceEconomico.getIdIndiceEconomico();
			}
		};
	}

	/**
	 * Maquina and the production types that follow, down to FaseDesclassificacao, are all keyed by
	 * id getters.
	 */
	public static IdentifierExtractor<Maquina> createExtractorForMaquina()
	{
		return new IdentifierExtractor<Maquina>()
		{
			public Serializable extractId(Maquina maquina)
			{
				return maquina.getIdMaquina();
			}
		};
	}

	public static IdentifierExtractor<Operacao> createExtractorForOperacao()
	{
		return new IdentifierExtractor<Operacao>()
		{
			public Serializable extractId(Operacao entity)
			{
				return entity.getIdOperacao();
			}
		};
	}

	/**
	 * EventoParada is keyed by getIdEventoParada.
	 */
	public static IdentifierExtractor<EventoParada> createExtractorForEventoParada()
	{
		return new IdentifierExtractor<EventoParada>()
		{
			public Serializable extractId(EventoParada entity)
			{
				return entity.getIdEventoParada();
			}
		};
	}

	/**
	 * Turno is keyed by getIdTurno.
	 */
	public static IdentifierExtractor<Turno> createExtractorForTurno()
	{
		return new IdentifierExtractor<Turno>()
		{
			public Serializable extractId(Turno entity)
			{
				return entity.getIdTurno();
			}
		};
	}

	public static IdentifierExtractor<TipoOrdemProducao> createExtractorForTipoOrdemProducao()
	{
		return new IdentifierExtractor<TipoOrdemProducao>()
		{
			public Serializable extractId(TipoOrdemProducao entity)
			{
				return entity.getIdTipoOrdemProducao();
			}
		};
	}

	public static IdentifierExtractor<FaseDesclassificacao> createExtractorForFaseDesclassificacao()
	{
		return new IdentifierExtractor<FaseDesclassificacao>()
		{
			public Serializable extractId(FaseDesclassificacao entity)
			{
				return entity.getIdFaseDesclassificacao();
			}
		};
	}

	/**
	 * Pessoa is keyed by its cd getter, unlike the production types above.
	 */
	public static IdentifierExtractor<Pessoa> createExtractorForPessoa()
	{
		return new IdentifierExtractor<Pessoa>()
		{
			public Serializable extractId(Pessoa entity)
			{
				return entity.getCdPessoa();
			}
		};
	}

	/**
	 * GrupoPessoa is also keyed by its cd getter.
	 */
	public static IdentifierExtractor<GrupoPessoa> createExtractorForGrupoPessoa()
	{
		return new IdentifierExtractor<GrupoPessoa>()
		{
			public Serializable extractId(GrupoPessoa entity)
			{
				return entity.getCdGrupoPessoa();
			}
		};
	}

	/**
	 * GrupoProduto is keyed by getCdGrupoProduto, a code rather than an id.
	 */
	public static IdentifierExtractor<GrupoProduto> createExtractorForGrupoProduto()
	{
		return new IdentifierExtractor<GrupoProduto>()
		{
			public Serializable extractId(GrupoProduto entity)
			{
				return entity.getCdGrupoProduto();
			}
		};
	}

	/**
	 * The desclassification group and reason that follow return id getters.
	 */
	public static IdentifierExtractor<GrupoDesclassificacao> createExtractorForGrupoDesclassificacao()
	{
		return new IdentifierExtractor<GrupoDesclassificacao>()
		{
			public Serializable extractId(GrupoDesclassificacao entity)
			{
				return entity.getIdGrupoDesclassificacao();
			}
		};
	}

	public static IdentifierExtractor<MotivoDesclassificacao> createExtractorForMotivoDesclassificacao()
	{
		return new IdentifierExtractor<MotivoDesclassificacao>()
		{
			public Serializable extractId(MotivoDesclassificacao entity)
			{
				return entity.getIdMotivoDesclassificacao();
			}
		};
	}

	/**
	 * The quality, company, unit, characteristic and order types from here on use id getters.
	 */
	public static IdentifierExtractor<TipoIndiceQualidade> createExtractorForTipoIndiceQualidade()
	{
		return new IdentifierExtractor<TipoIndiceQualidade>()
		{
			public Serializable extractId(TipoIndiceQualidade tipoIndiceQualidade)
			{
				return tipoIndiceQualidade.getIdTipoIndiceQualidade();
			}
		};
	}

	public static IdentifierExtractor<Companhia> createExtractorForCompanhia()
	{
		return new IdentifierExtractor<Companhia>()
		{
			public Serializable extractId(Companhia entity)
			{
				return entity.getIdCompanhia();
			}
		};
	}

	public static IdentifierExtractor<UnidadeMedida> createExtractorForUnidadeMedida()
	{
		return new IdentifierExtractor<UnidadeMedida>()
		{
			public Serializable extractId(UnidadeMedida unidadeMedida)
			{
				return unidadeMedida.getIdUnidadeMedida();
			}
		};
	}

	public static IdentifierExtractor<DetalheCaracteristica> createExtractorForDetalheCaracteristica()
	{
		return new IdentifierExtractor<DetalheCaracteristica>()
		{
			public Serializable extractId(DetalheCaracteristica detalheCaracteristica)
			{
				return detalheCaracteristica.getIdDetalheCaracteristica();
			}
		};
	}

	public static IdentifierExtractor<TipoPedido> createExtractorForTipoPedido()
	{
		return new IdentifierExtractor<TipoPedido>()
		{
			public Serializable extractId(TipoPedido tipoPedido)
			{
				return tipoPedido.getIdTipoPedido();
			}
		};
	}

	/**
	 * GrupoIndicador is keyed by its cd getter.
	 */
	public static IdentifierExtractor<GrupoIndicador> createExtractorForGrupoIndicador()
	{
		return new IdentifierExtractor<GrupoIndicador>()
		{

			// Only this extractor carries @Override. The annotation adds just a compile-time
			// check, and the behavior is the same as the others.
			@Override
			public Serializable extractId(GrupoIndicador grupoIndicador)
			{
				return grupoIndicador.getCdGrupoIndicador();
			}
		};
	}

}
