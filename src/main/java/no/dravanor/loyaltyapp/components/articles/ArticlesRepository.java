package no.dravanor.loyaltyapp.components.articles;

/**
 * The articles module's data source.
 */
public final class ArticlesRepository implements ArticlesProvider {
}
