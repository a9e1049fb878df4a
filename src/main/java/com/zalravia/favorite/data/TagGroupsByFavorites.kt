package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.TagGroup

// Keeps only the tag groups that contain at least one active tag of the favorites.
suspend fun FavoriteRepositoryImpl.tagGroupsByFavorites(
    favorites: List<Recipe>,
    tagGroups: List<TagGroup>
): List<TagGroup> =
    favorites.flatMap { it.activeTags }.toList().let { selectedFavoriteTagIds ->
        tagGroups.filter { tagGroup ->
            tagGroup.tags.map { it.id }.let {
                (it.isNotEmpty() && it.any { tagId -> selectedFavoriteTagIds.contains(tagId) })
            }
        }
    }
