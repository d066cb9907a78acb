package no.dravanor.loyaltyapp.components.articles;

/**
 * The articles module's data source, as the application hands it on.
 */
public interface ArticlesProvider {
}
