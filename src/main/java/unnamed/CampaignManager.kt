package unnamed

/**
 * The retailer repository under the name the flipper and recipe-detail factories import
 * (RetailerRepositoryDefinition says so); the one interface is RetailerRepository.
 */
typealias CampaignManager = RetailerRepository
